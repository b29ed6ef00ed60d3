/*
 * Holds the table names and numbered column names of the bundled databases as constants. Each
 * column list is in order, so index i names column i+1; for example, DIMESCORE_COLUMNS[0] is
 * ZDIMESCORE1.
 */
package com.veltadex.zhixing.database;

/** Table and column names of the bundled databases */
public final class DbSchema {

    /* entity tables */
    public static final String[] ENTITY_TABLES = {
            "ZGKDIMENSIONENTITY", "ZGKENCOURAGEENTITY", "ZGKQUESTIONENTITY",
            "ZGKQUESTIONGROUPENTITY", "ZGKTASKENTITY", "ZGKUSERMODELENTITY",
            "ZGKACHIEVEMENTENTITY"};

    /**
     * The five dimension columns pair with the five DIMESCORE columns, while the task, option and
     * score lists hold six each.
     */
    public static final String[] DIMENSION_COLUMNS = {
            "ZDIMENSION1", "ZDIMENSION2", "ZDIMENSION3", "ZDIMENSION4", "ZDIMENSION5"
    };
    public static final String[] DIMESCORE_COLUMNS = {
            "ZDIMESCORE1", "ZDIMESCORE2", "ZDIMESCORE3", "ZDIMESCORE4", "ZDIMESCORE5"
    };
    public static final String[] TASK_COLUMNS = {
            "ZTASK1", "ZTASK2", "ZTASK3", "ZTASK4", "ZTASK5", "ZTASK6"
    };
    public static final String[] OPTION_COLUMNS = {
            "ZOPTION1", "ZOPTION2", "ZOPTION3", "ZOPTION4", "ZOPTION5", "ZOPTION6"
    };
    public static final String[] SCORE_COLUMNS = {
            "ZSCORE1", "ZSCORE2", "ZSCORE3", "ZSCORE4", "ZSCORE5", "ZSCORE6"
    };

}
