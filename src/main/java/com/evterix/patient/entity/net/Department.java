/*
 * Department from the server with its list of sub-departments. It also defines three fixed
 * pseudo-departments for all, any and custom choices, with ids "-1", "0" and "1", each with an
 * empty list.
 */
package com.evterix.patient.entity.net;

import java.util.ArrayList;
import java.util.List;

public class Department extends NamedItem {
    public static final String ALLDEPARTID = "-1";

    public static final Department ALLDEPART;
    static {
        ALLDEPART = new Department();
        ALLDEPART.id = ALLDEPARTID;
        ALLDEPART.name = "全部科室";
        // An empty list, not null, so both list getters work on these constants.
        ALLDEPART.depart = new ArrayList<>();
    }
    
    public static final String ANYDEPARTID = "0";

    public static final Department ANYDEPART;
    static {
    	ANYDEPART = new Department();
    	ANYDEPART.id = ANYDEPARTID;
    	ANYDEPART.name = "不限";
    	ANYDEPART.depart = new ArrayList<>();
    }
    
    public static final String CUSTOMDEPARTID = "1";

    public static final Department CUSTOMDEPART;
    static {
    	CUSTOMDEPART = new Department();
    	CUSTOMDEPART.id = CUSTOMDEPARTID;
    	CUSTOMDEPART.name = "自定义";
    	CUSTOMDEPART.depart = new ArrayList<>();
    }

    protected List<Depart> depart;

    public List<Depart> getDepart() {
        return depart;
    }

    public List<Depart> getDepartExceptSelf() {
        List<Depart> l = new ArrayList<>();
        // Drops entries whose id equals this department's id, so id "5" with children "5" and "6"
        // gives just "6". Throws NullPointerException when depart or this id is null.
        for (Depart d : depart) {
            if (!this.getId().equals(d.getId()))
                l.add(d);
        }
        return l;
    }
}
