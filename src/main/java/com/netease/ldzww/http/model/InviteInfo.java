/*
 * Holds a user's invite code and counts, plus the fields between the start and end markers, which
 * feed an invite share: counts and amounts as ints, text and links as Strings. Each accessor first
 * checks the static $ledeIncementalChange hook. When the hook is non-null and isNeedPatch returns
 * true for the instance, key and arguments, accessDispatch handles the call and its result is
 * returned. Otherwise the private field is read or written directly. Nothing is validated, and no
 * accessor depends on another.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class InviteInfo {
    /**
     * Null by default, and no code here assigns it, so every accessor starts on the direct field
     * path.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Null until setCode is called; the setter stores any text, including empty or null,
     * unchecked.
     */
    private  String code;//我的邀请码

    public  String getCode(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -95550346, new Object[0])){
            // The dispatch result is cast to String, so a non-String result throws
            // ClassCastException.
            return ((String)incementalChange.accessDispatch(this, -95550346));
        }
return code;
    }




    public  void setCode(String code){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -470693184, new Object[]{code})){
            incementalChange.accessDispatch(this, -470693184, code);
            // Returning here keeps a dispatched call from also writing the field.
            return;
        }
         this.code = code;
    }


    /**
     * Defaults to 0. No bound is kept, so a negative value is stored as given.
     */
    private  int inviteNum;//我的邀请总数

    public  int getInviteNum(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -910699007, new Object[0])){
            // Number then intValue accepts any numeric result from the dispatcher; a null result
            // throws NullPointerException on unboxing.
            return ((Number)incementalChange.accessDispatch(this, -910699007)).intValue();
        }
return inviteNum;
    }




    public  void setInviteNum(int inviteNum){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         // Boxed with new Integer because the hook's arguments are Object values. Each call makes
         // a distinct Integer object.
         if(incementalChange != null && incementalChange.isNeedPatch(this, 892978881, new Object[]{new Integer( inviteNum)})){
            incementalChange.accessDispatch(this, 892978881, new Integer( inviteNum));
            return;
        }
         this.inviteNum = inviteNum;
    }


    /**
     * Defaults to 0 and is independent of inviteNum; neither value is derived from the other here.
     */
    private  int commodityNum;//我的商品数量

    public  int getCommodityNum(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 2020337801, new Object[0])){
            return ((Number)incementalChange.accessDispatch(this, 2020337801)).intValue();
        }
return commodityNum;
    }

    public  void setCommodityNum(int commodityNum){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 1890036129, new Object[]{new Integer( commodityNum)})){
            incementalChange.accessDispatch(this, 1890036129, new Integer( commodityNum));
            return;
        }
         this.commodityNum = commodityNum;
    }


    //邀请转发使用字段 start

    private  int giftNum;

    /**
     * The giftNum field above defaults to 0 and has no unit or range here.
     */
    public  int getGiftNum(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 86555770, new Object[0])){
            return ((Number)incementalChange.accessDispatch(this, 86555770)).intValue();
        }
return giftNum;
    }


    public  void setGiftNum(int giftNum){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -700956056, new Object[]{new Integer( giftNum)})){
            incementalChange.accessDispatch(this, -700956056, new Integer( giftNum));
            return;
        }
         this.giftNum = giftNum;
    }


    private  int giftAmount;

    /**
     * Defaults to 0. The class gives no unit, and no rounding or scaling happens on the way in or
     * out.
     */
    public  int getGiftAmount(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 1288453912, new Object[0])){
            return ((Number)incementalChange.accessDispatch(this, 1288453912)).intValue();
        }
return giftAmount;
    }




    public  void setGiftAmount(int giftAmount){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -2087538190, new Object[]{new Integer( giftAmount)})){
            incementalChange.accessDispatch(this, -2087538190, new Integer( giftAmount));
            return;
        }
         this.giftAmount = giftAmount;
    }


    /**
     * Kept as a separate int from giftAmount. The two are never summed or compared here.
     */
    private  int couponAmount;

    public  int getCouponAmount(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -550400754, new Object[0])){
            return ((Number)incementalChange.accessDispatch(this, -550400754)).intValue();
        }
return couponAmount;
    }




    public  void setCouponAmount(int couponAmount){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -493447748, new Object[]{new Integer( couponAmount)})){
            incementalChange.accessDispatch(this, -493447748, new Integer( couponAmount));
            return;
        }
         this.couponAmount = couponAmount;
    }


    /**
     * Null until set, as are subtitle, imgUrl, url and desc below.
     */
    private  String title;//主标题


    public  String getTitle(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         // The title and subtitle accessors pass the same keys as InviteStatusInfo's; only the
         // instance argument tells the calls apart.
         if(incementalChange != null && incementalChange.isNeedPatch(this, -1255768169, new Object[0])){
            return ((String)incementalChange.accessDispatch(this, -1255768169));
        }
return title;
    }




    public  void setTitle(String title){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -1669199577, new Object[]{title})){
            incementalChange.accessDispatch(this, -1669199577, title);
            return;
        }
         this.title = title;
    }


    private  String subtitle;//副标题


    public  String getSubtitle(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 351193643, new Object[0])){
            return ((String)incementalChange.accessDispatch(this, 351193643));
        }
return subtitle;
    }




    public  void setSubtitle(String subtitle){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 331863467, new Object[]{subtitle})){
            incementalChange.accessDispatch(this, 331863467, subtitle);
            return;
        }
         this.subtitle = subtitle;
    }


    /**
     * Stored as a plain String and never parsed as a URL here.
     */
    private  String imgUrl;//分享图片地址


    public  String getImgUrl(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 807094935, new Object[0])){
            return ((String)incementalChange.accessDispatch(this, 807094935));
        }
return imgUrl;
    }




    public  void setImgUrl(String imgUrl){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 1928852927, new Object[]{imgUrl})){
            incementalChange.accessDispatch(this, 1928852927, imgUrl);
            return;
        }
         this.imgUrl = imgUrl;
    }


    /**
     * Stored verbatim; no scheme or format is checked.
     */
    private  String url;//点击跳转地址


    public  String getUrl(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -561052064, new Object[0])){
            return ((String)incementalChange.accessDispatch(this, -561052064));
        }
return url;
    }


    public  void setUrl(String url){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -505501570, new Object[]{url})){
            incementalChange.accessDispatch(this, -505501570, url);
            return;
        }
         this.url = url;
    }


    /**
     * Free text that defaults to null.
     */
    private  String desc;//邀请注释


    public  String getDesc(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -229948846, new Object[0])){
            return ((String)incementalChange.accessDispatch(this, -229948846));
        }
return desc;
    }


    public  void setDesc(String desc){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -342079388, new Object[]{desc})){
            // A dispatched call leaves desc unchanged, so a later plain getDesc call still returns
            // the earlier value.
            incementalChange.accessDispatch(this, -342079388, desc);
            return;
        }
         this.desc = desc;
    }

    //邀请转发使用字段 end

}
