/*
 * Reports whether the user has already entered an invite code, along with display text, an image,
 * a link and the inviter's gift count, coupon count, avatar and home page. Each accessor first
 * checks the static $ledeIncementalChange hook. If the hook is set and isNeedPatch returns true,
 * the call goes to accessDispatch; otherwise the private field is used. Unlike InviteInfo, the
 * inviter's gift and coupon counts are Strings, so no numeric conversion or range check happens
 * here.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class InviteStatusInfo {
    /**
     * Null by default; nothing in this class assigns it.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Defaults to false until setIsinvited(true) is called.
     */
    private  boolean isinvited;//是否已经填写过邀请码

    /**
     * The getter name puts the bean prefix "is" in front of the field name, which gives
     * isIsinvited.
     */
    public  boolean isIsinvited(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 1884278034, new Object[0])){
            // The result is cast to Boolean and unboxed, so a null result throws
            // NullPointerException and a non-Boolean result throws ClassCastException.
            return ((Boolean)incementalChange.accessDispatch(this, 1884278034)).booleanValue();
        }
return isinvited;
    }


    public  void setIsinvited(boolean isinvited){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         // Boxed with new Boolean, which creates a fresh object on each call instead of reusing
         // Boolean.TRUE or Boolean.FALSE.
         if(incementalChange != null && incementalChange.isNeedPatch(this, -1450363714, new Object[]{new Boolean( isinvited)})){
            incementalChange.accessDispatch(this, -1450363714, new Boolean( isinvited));
            return;
        }
         this.isinvited = isinvited;
    }


    private  String title;//主标题


    public  String getTitle(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -1255768169, new Object[0])){
            // The dispatch result is cast to String; a null result passes through as null.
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
     * Null until set, and never parsed as a URL.
     */
    private  String imgUrl;//图片地址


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
     * Stored verbatim; the setter accepts null or empty text.
     */
    private  String url;//跳转地址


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


    //邀请人信息

    private  String inviteGiftNum;


    /**
     * The inviteGiftNum field above is a String, so text such as "" or non-digits is kept as
     * given; a caller needing a number must parse it.
     */
    public  String getInviteGiftNum(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 1929220642, new Object[0])){
            return ((String)incementalChange.accessDispatch(this, 1929220642));
        }
return inviteGiftNum;
    }




    public  void setInviteGiftNum(String inviteGiftNum){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 559191036, new Object[]{inviteGiftNum})){
            incementalChange.accessDispatch(this, 559191036, inviteGiftNum);
            return;
        }
         this.inviteGiftNum = inviteGiftNum;
    }


    /**
     * A String like inviteGiftNum, not the int used for InviteInfo's couponAmount; no conversion
     * links the two.
     */
    private  String inviteCouponNum;


    public  String getInviteCouponNum(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -952757416, new Object[0])){
            return ((String)incementalChange.accessDispatch(this, -952757416));
        }
return inviteCouponNum;
    }




    public  void setInviteCouponNum(String inviteCouponNum){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -642503546, new Object[]{inviteCouponNum})){
            incementalChange.accessDispatch(this, -642503546, inviteCouponNum);
            return;
        }
         this.inviteCouponNum = inviteCouponNum;
    }


    /**
     * Null until set; the value is not checked.
     */
    private  String inviteImage;//邀请人头像


    public  String getInviteImage(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 1131993565, new Object[0])){
            return ((String)incementalChange.accessDispatch(this, 1131993565));
        }
return inviteImage;
    }




    public  void setInviteImage(String inviteImage){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 1129943201, new Object[]{inviteImage})){
            incementalChange.accessDispatch(this, 1129943201, inviteImage);
            return;
        }
         this.inviteImage = inviteImage;
    }


    /**
     * Stored as a plain String with no URL check.
     */
    private  String inviteUrl;//邀请人主页


    public  String getInviteUrl(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 1985191433, new Object[0])){
            return ((String)incementalChange.accessDispatch(this, 1985191433));
        }
return inviteUrl;
    }




    public  void setInviteUrl(String inviteUrl){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -698491147, new Object[]{inviteUrl})){
            incementalChange.accessDispatch(this, -698491147, inviteUrl);
            return;
        }
         this.inviteUrl = inviteUrl;
    }


}
