/*
 * Copies id, name and level between a Sequence value object and a SequenceRecord field by field.
 */
package com.valmevia.nextapp2.model.record.conversor.impl;

import com.valmevia.nextapp2.model.record.SequenceRecord;
import com.valmevia.nextapp2.model.record.conversor.RecordConversor;
import com.valmevia.nextapp2.model.vo.Sequence;

public class SequenceConversor implements RecordConversor<Sequence, SequenceRecord> {

    @Override
    public SequenceRecord toRecord(Sequence valueObject) {
        // Both directions build a fresh object, so later changes to the result do not reach the
        // source object.
        SequenceRecord record = new SequenceRecord();
        record.setId(valueObject.getId());
        record.setName(valueObject.getName());
        record.setLevel(valueObject.getLevel());
        return record;
    }

    @Override
    public Sequence toValueObject(SequenceRecord record) {
        Sequence sequence = new Sequence();
        sequence.setId(record.getId());
        sequence.setName(record.getName());
        sequence.setLevel(record.getLevel());
        return sequence;
    }

}
