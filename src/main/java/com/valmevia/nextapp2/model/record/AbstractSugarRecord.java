/*
 * Common base for the Sugar ORM record classes, holding the id column name as a constant.
 */
package com.valmevia.nextapp2.model.record;

import com.orm.SugarRecord;

public abstract class AbstractSugarRecord extends SugarRecord {

    public static final String COLUMN_ID = "id";

}
