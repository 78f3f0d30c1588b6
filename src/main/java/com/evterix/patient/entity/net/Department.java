package com.evterix.patient.entity.net;

import java.util.ArrayList;
import java.util.List;

public class Department extends Obj {
    /**
     * Pseudo-entry ids: "-1" all departments, "0" unlimited, "1" custom. Each entry has an empty
     * depart list.
     */
    public static final String ALLDEPARTID = "-1";

    /**
     * Shared single instances; their depart lists are mutable, so additions reach every user.
     */
    public static final Department ALLDEPART;
    static {
        ALLDEPART = new Department();
        ALLDEPART.id = ALLDEPARTID;
        ALLDEPART.name = "全部科室";
        ALLDEPART.depart = new ArrayList<>();
    }
    
    public static final String ALLDEPARTID0 = "0";

    public static final Department ALLDEPART0;
    static {
    	ALLDEPART0 = new Department();
    	ALLDEPART0.id = ALLDEPARTID0;
    	ALLDEPART0.name = "不限";
    	ALLDEPART0.depart = new ArrayList<>();
    }
    
    public static final String ALLDEPARTID1 = "1";

    public static final Department ALLDEPART1;
    static {
    	ALLDEPART1 = new Department();
    	ALLDEPART1.id = ALLDEPARTID1;
    	ALLDEPART1.name = "自定义";
    	ALLDEPART1.depart = new ArrayList<>();
    }

    protected List<Depart> depart;

    public List<Depart> getDepart() {
        return depart;
    }

    /**
     * Leaves out entries whose id equals this department's id. depart and this id must be
     * non-null.
     */
    public List<Depart> getDepartExceptSelf() {
        List<Depart> l = new ArrayList<>();
        for (Depart d : depart) {
            if (!this.getId().equals(d.getId()))
                l.add(d);
        }
        return l;
    }
}
