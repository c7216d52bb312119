/*
 * Holds one delivery address record: identifiers, consignee name, province, city, area, detail
 * line, phone, integer status and default flags, creation and update times, and a separate
 * areasInfo string. It is Serializable with a fixed serialVersionUID. Getters for consigneeName,
 * detail and phone turn null into "", while the remaining getters return fields as stored. Every
 * accessor first consults the static $ledeIncementalChange hook and, when a patch is reported for
 * its identifier, returns or stops with the dispatched result instead of using the field.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    /**
     * Static, so it is shared by all instances and is not written out when an instance is
     * serialized.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Fixed at 1 so serialized forms stay compatible while this value is unchanged; changing it
     * makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String            addressId;

    private String            userId;

    private String            consigneeName;

    private String            province;

    private String            city;

    private String            area;

    private String            detail;

    private String            phone;

    /**
     * Primitive int, so it reads 0 until set.
     */
    private int               status;

    /**
     * Stored as an int rather than a boolean; an unset record reads 0.
     */
    private int               isDefault;

    /**
     * Both timestamps are longs that read 0 until set.
     */
    private long              createTime;

    private long              updateTime;


    /**
     * Independent of province, city and area: none of their setters update it, so it must be set
     * on its own.
     */
    private String            areasInfo;


    public String getAddressId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2045647648, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, 2045647648);
        }
        // Returns null until an id has been set.
        return addressId;
    }

    public void setAddressId( String addressId ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1175651518, new Object[]{addressId})){
            $ledeIncementalChange.accessDispatch(this, 1175651518, addressId);
            return;
        }
        // addressId is stored as free text with no format or uniqueness check.
        this.addressId = addressId;
    }

    public String getUserId() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1487747901, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, 1487747901);
        }
        return userId;
    }

    public void setUserId( String userId ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1554258393, new Object[]{userId})){
            $ledeIncementalChange.accessDispatch(this, 1554258393, userId);
            return;
        }
        this.userId = userId;
    }

    public String getConsigneeName() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1261238043, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, -1261238043);
        }
        // Null becomes "", so callers can concatenate or measure length without a null check; an
        // explicitly set "" looks the same as never set.
        return consigneeName != null ? consigneeName : "";
    }

    public void setConsigneeName( String consigneeName ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 439219609, new Object[]{consigneeName})){
            $ledeIncementalChange.accessDispatch(this, 439219609, consigneeName);
            return;
        }
        this.consigneeName = consigneeName;
    }

    public String getProvince() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 798280211, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, 798280211);
        }
        // province, city and area, by contrast, return null when unset.
        return province;
    }

    public void setProvince( String province ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1306645187, new Object[]{province})){
            $ledeIncementalChange.accessDispatch(this, 1306645187, province);
            return;
        }
        this.province = province;
    }

    public String getCity() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 936432568, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, 936432568);
        }
        return city;
    }

    public void setCity( String city ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1456006078, new Object[]{city})){
            $ledeIncementalChange.accessDispatch(this, 1456006078, city);
            return;
        }
        this.city = city;
    }

    public String getArea() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 369935830, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, 369935830);
        }
        return area;
    }

    public void setArea( String area ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1074476384, new Object[]{area})){
            $ledeIncementalChange.accessDispatch(this, 1074476384, area);
            return;
        }
        this.area = area;
    }

    public String getDetail() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -310143470, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, -310143470);
        }
        // Same null-to-empty rule as consigneeName.
        return detail != null ? detail : "";
    }

    public void setDetail( String detail ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1654200740, new Object[]{detail})){
            $ledeIncementalChange.accessDispatch(this, 1654200740, detail);
            return;
        }
        this.detail = detail;
    }

    public String getPhone() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -773042623, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, -773042623);
        }
        // Returns "" for a missing phone; the stored value is not reformatted or validated.
        return phone != null ? phone : "";
    }

    public void setPhone( String phone ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 410390461, new Object[]{phone})){
            $ledeIncementalChange.accessDispatch(this, 410390461, phone);
            return;
        }
        this.phone = phone;
    }

    public int getStatus() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])){
            // The patch result is read as any Number and narrowed with intValue, so a Long or
            // Integer both work; a null result would throw.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }
        return status;
    }

    public void setStatus( int status ) {
        // The int is boxed into an Integer both for the patch check and the dispatch call, since
        // both take objects.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})){
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
            return;
        }
        // No range check: any int is stored.
        this.status = status;
    }

    public int getIsDefault() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1328982779, new Object[0])){
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1328982779)).intValue();
        }
        return isDefault;
    }

    public void setIsDefault( int isDefault ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1603637511, new Object[]{new Integer(isDefault)})){
            $ledeIncementalChange.accessDispatch(this, 1603637511, new Integer(isDefault));
            return;
        }
        this.isDefault = isDefault;
    }

    public long getCreateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1448034598, new Object[0])){
            // longValue keeps the full 64-bit range of a timestamp returned by a patch.
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1448034598)).longValue();
        }
        return createTime;
    }

    public void setCreateTime( long createTime ) {
        // Boxed as a Long before dispatch, mirroring how the int setters box to Integer.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1019335150, new Object[]{new Long(createTime)})){
            $ledeIncementalChange.accessDispatch(this, -1019335150, new Long(createTime));
            return;
        }
        // Stored as given; nothing keeps createTime at or before updateTime.
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1500431961, new Object[0])){
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1500431961)).longValue();
        }
        return updateTime;
    }

    public void setUpdateTime( long updateTime ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1651313893, new Object[]{new Long(updateTime)})){
            $ledeIncementalChange.accessDispatch(this, 1651313893, new Long(updateTime));
            return;
        }
        this.updateTime = updateTime;
    }

    public String getAreasInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1945696997, new Object[0])){
            return (String) $ledeIncementalChange.accessDispatch(this, -1945696997);
        }
        // Returns null when unset, unlike the three null-safe getters above.
        return areasInfo;
    }

    public void setAreasInfo( String areasInfo ) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1998019107, new Object[]{areasInfo})){
            $ledeIncementalChange.accessDispatch(this, 1998019107, areasInfo);
            return;
        }
        this.areasInfo = areasInfo;
    }

}
