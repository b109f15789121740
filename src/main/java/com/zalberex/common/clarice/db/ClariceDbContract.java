/*
 * Holds the table and column name constants that the DAO uses to refer to columns when building
 * ORMLite queries.
 */
package com.zalberex.common.clarice.db;

public interface ClariceDbContract {
    interface Table {
        String CLARICE_EVENT = "clarice_event";
    }

    interface ClariceEventColumn {
        String ID = "id";
        String NAMESPACE = "namespace";
        String UUID = "uuid";
        String DATA = "data";
        String SENDING = "sending";
    }
}
