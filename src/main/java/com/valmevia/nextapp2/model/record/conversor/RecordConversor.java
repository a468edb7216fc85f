/*
 * Two-way mapping between a value object and its Sugar ORM record.
 */
package com.valmevia.nextapp2.model.record.conversor;

import com.orm.SugarRecord;

public interface RecordConversor<V, R extends SugarRecord> {

    V toValueObject(R record);
    R toRecord(V valueObject);

}
