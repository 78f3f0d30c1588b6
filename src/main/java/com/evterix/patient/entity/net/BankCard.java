/*
 * Serializable bank card record. getPic turns the stored path into an absolute URL, and
 * getLocalPic picks a bundled drawable from the bank name. A static table maps the type codes "0"
 * and "1" to the two card type labels.
 */
package com.evterix.patient.entity.net;

import com.evterix.patient.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BankCard implements Serializable {

    private static final String[] cardTypes = new String[]{"储蓄卡", "信用卡"};
    private static final Map<String, String> map = new HashMap<>();

    static {
        for (int i = 0; i < cardTypes.length; i++) {
            // The index becomes the key, so "0" maps to the first label and "1" to the second.
            map.put(String.valueOf(i), cardTypes[i]);
        }
    }

    protected String id;
    protected String name;
    protected String bankname;
    protected String cardnum;
    protected String type;
    protected String pic;
    
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBankname() {
        return bankname;
    }

    public String getCardnum() {
        return cardnum;
    }
    
    public String getType() {
		return type;
	}
    
    public static String[] getCardtypes() {
		// Returns the shared array itself, so writes through it change it for every caller.
		return cardTypes;
	}
    
    public static Map<String, String> getMap() {
        return map;
    }
    
    public String getPic() {
		return ServerUrl.getPic(pic);
	}
    
    public int getLocalPic(){
		// Six bank names each map to a drawable; any other name, or null, gives -1.
		return "中国农业银行".equals(bankname)?R.drawable.nyyh:
			"中国工商银行".equals(bankname)?R.drawable.gsyh:
			"中国建设银行".equals(bankname)?R.drawable.jsyh:
			"中国银行".equals(bankname)?R.drawable.zgyh:
			"交通银行".equals(bankname)?R.drawable.jtyh:
			"招商银行".equals(bankname)?R.drawable.zsyh:-1;
	}
}
