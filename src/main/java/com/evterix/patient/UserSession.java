/*
 * Holds the logged-in user and the bank, department and province lists in static fields, and keeps
 * each of them in PrefsUtil storage as well. The getters return what is in memory and read storage
 * only when memory is empty. The save and set methods update memory and storage together. City
 * lists and name-to-ID lookups walk the provinces and departments that those getters return, so on
 * first use they may load from storage. Bank cards are held only in memory, and clear() resets
 * them.
 */
package com.evterix.patient;

import com.evterix.patient.base.BaseApplication;
import com.evterix.patient.entity.net.Bank;
import com.evterix.patient.entity.net.BankCard;
import com.evterix.patient.entity.net.City;
import com.evterix.patient.entity.net.ComCity;
import com.evterix.patient.entity.net.Department;
import com.evterix.patient.entity.net.Depart;
import com.evterix.patient.entity.net.HotCity;
import com.evterix.patient.entity.net.Province;
import com.evterix.patient.entity.net.User;
import com.evterix.patient.util.JsonUtil;
import com.evterix.patient.util.PrefsUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 当前登录用户及登录时加载的基础数据（银行、科室、省市）、银行卡
 */
public class UserSession {
    /**
     * Storage keys for PrefsUtil. A value is read back by getObject under the same key it was
     * saved under.
     */
    private static final String USER = "USER";
    private static final String BANKS = "BANKS";
    private static final String DEPARTMENTS = "DEPARTMENTS";
    private static final String PROVINCES = "PROVINCES";

    /**
     * Null until the first getUser call, which then fills it, so getUser itself never returns
     * null.
     */
    private static User user;
    /**
     * saved() treats an empty list as not loaded, so an empty list from the server is looked up in
     * storage again on every get.
     */
    private static List<Bank> banks = new ArrayList<>();
    private static List<Department> departments = new ArrayList<>();
    private static List<Province> provinces = new ArrayList<>();
    /**
     * Kept only in memory and never written to PrefsUtil.
     */
    private static List<BankCard> bankCards = new ArrayList<>();

    /**
     * 当前用户，内存中没有时读取保存的用户；未登录时为空用户（只带客服电话）
     */
    public static User getUser() {
        // First tries the copy saved by setUser, for example after the app restarts.
        if (user == null)
            user = (User) PrefsUtil.getObject(BaseApplication.getInstance(), USER);
        // Falls back to a blank User, so callers such as getUser().getUsertype() get an object
        // rather than null.
        if (user == null)
            user = new User();
        return user;
    }

    /**
     * 保存当前用户（登录、注册、绑定后）
     */
    public static void setUser(User u) {
        user = u;
        // Writes through to storage so that a later getUser after a restart returns this user.
        PrefsUtil.saveObject(BaseApplication.getInstance(), USER, u);
    }

    /**
     * 退出登录
     */
    public static void clear() {
        // Keeps only the customer-service phone across logout. It builds {"kfPhone": value} and
        // parses it into a fresh User, which leaves every other field at its default.
        JsonObject kfPhone = new JsonObject();
        // getUser() is read before user is replaced, so the phone can still come from storage if
        // memory was empty.
        kfPhone.addProperty("kfPhone", getUser().getKfPhone());
        user = JsonUtil.fromJson(kfPhone.toString(), User.class);
        bankCards = new ArrayList<>();
        // The saved user is overwritten with null, while the in-memory user keeps the phone.
        PrefsUtil.saveObject(BaseApplication.getInstance(), USER, null);
    }

    public static List<Bank> getBanks() {
        // The result is assigned back so that a list read from storage is cached for later calls.
        return banks = saved(BANKS, banks);
    }

    public static void saveBanks(List<Bank> list) {
        // A null list is stored and kept as an empty one. The zero-length array sets the element
        // type of the array that is saved.
        banks = save(BANKS, list, new Bank[0]);
    }

    public static List<Department> getDepartments() {
        return departments = saved(DEPARTMENTS, departments);
    }

    public static void saveDepartments(List<Department> list) {
        departments = save(DEPARTMENTS, list, new Department[0]);
    }

    public static List<Province> getProvinces() {
        return provinces = saved(PROVINCES, provinces);
    }

    public static void saveProvinces(List<Province> list) {
        provinces = save(PROVINCES, list, new Province[0]);
    }

    /**
     * 登录时加载的列表同用户一样保存，重启后仍可用
     */
    private static <T> List<T> save(String key, List<T> list, T[] type) {
        List<T> kept = list == null ? new ArrayList<T>() : list;
        // The list is saved as an array built by toArray, and saved() reads it back as an array.
        PrefsUtil.saveObject(BaseApplication.getInstance(), key, kept.toArray(type));
        return kept;
    }

    /**
     * 内存中没有时读取保存的列表
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> saved(String key, List<T> list) {
        // A non-empty list is already loaded, so storage is not read.
        if (!list.isEmpty())
            return list;
        T[] saved = (T[]) PrefsUtil.getObject(BaseApplication.getInstance(), key);
        // The array is copied into an ArrayList, because the list from Arrays.asList alone is
        // fixed-size. If nothing was saved, the same in-memory list is returned.
        return saved == null ? list : new ArrayList<T>(Arrays.asList(saved));
    }

    /**
     * 选择城市：登录时加载的各省的全部城市
     */
    public static List<ComCity> getComCities() {
        // Example: a province with cities A and B adds a ComCity for A and one for B. The province
        // itself is never added, and a province whose city list is null adds nothing.
        List<ComCity> list = new ArrayList<>();
        for (Province province : getProvinces())
            if (province.getCity() != null)
                for (City city : province.getCity())
                    list.add(new ComCity(city.getId(), city.getName()));
        return list;
    }

    /**
     * 热门城市：每个省排在第一的城市（省会）
     */
    public static List<HotCity> getHotCities() {
        // Only the first city of each province is taken. Provinces with a null or empty city list
        // are skipped.
        List<HotCity> list = new ArrayList<>();
        for (Province province : getProvinces())
            if (province.getCity() != null && province.getCity().size() > 0)
                list.add(new HotCity(province.getCity().get(0).getId(), province.getCity().get(0).getName()));
        return list;
    }

    public static List<BankCard> getBankCards() {
        // Returns the held list itself, so changes made by the caller are visible to later calls.
        return bankCards;
    }

    public static void setBankCards(List<BankCard> list) {
        // A null argument is replaced by an empty list, so getBankCards never returns null.
        bankCards = list == null ? new ArrayList<BankCard>() : list;
    }

    /**
     * 按名称查地区ID（城市或省份），找不到为空串
     */
    public static String getAreaId(String name) {
        // Each province is checked first and then its cities, in list order. If a name matches
        // both a province and a later city, the province ID wins.
        for (Province province : getProvinces()) {
            if (province.getName().equals(name))
                return province.getId();
            if (province.getCity() != null)
                for (City city : province.getCity())
                    if (city.getName().equals(name))
                        return city.getId();
        }
        // Also returned when no provinces have been loaded or saved.
        return "";
    }

    /**
     * 按名称查科室ID（二级或一级科室），找不到为空串
     */
    public static String getDepartmentId(String name) {
        // Each department is checked before its sub-departments, and the first match in list order
        // is returned.
        for (Department department : getDepartments()) {
            if (department.getName().equals(name))
                return department.getId();
            if (department.getDepart() != null)
                for (Depart depart : department.getDepart())
                    if (depart.getName().equals(name))
                        return depart.getId();
        }
        return "";
    }
}
