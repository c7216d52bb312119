/*
 * Holds one goods entry as a Serializable bean: an id, a name, three picture URLs, two int prices,
 * a weight, a tag, a uri, a status, a position and a game type. Every getter and setter first
 * reads the static $ledeIncementalChange hook. When the hook is set and its isNeedPatch answers
 * true for the instance, numeric key and arguments, the call goes to accessDispatch instead, and
 * the private field is neither read nor written. Otherwise the accessor reads or writes the field
 * directly. No accessor validates or converts values, and none calls another, so they can be used
 * in any order.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization; every instance
 * field here is a primitive or a String, so all of them are written out.
 */
public class GoodsItemInfo implements Serializable {
    /**
     * This static hook is shared by all instances and defaults to null, so each accessor takes the
     * plain field path until something assigns it. It has package access, and nothing in this
     * class sets it.
     */
    static LedeIncementalChange $ledeIncementalChange;

    
    /**
     * An explicit serialVersionUID keeps the stream identity fixed at 1 instead of computing it
     * from the class's members, so adding or removing accessors does not by itself break reading
     * older serialized instances.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Defaults to 0 until setGameType is called; any int is accepted.
     */
    private  int gameType;


    /**
     * The static hook is first copied into a local, so the null check, isNeedPatch and
     * accessDispatch all use the same reference even if another thread reassigns the field between
     * them.
     */
    public  int getGameType(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 1104222012, new Object[0])){
            // Casting to Number and then calling intValue accepts any numeric type from the
            // dispatcher (Integer, Long and so on). A non-numeric result throws
            // ClassCastException, and a null result throws NullPointerException at the unboxing.
            return ((Number)incementalChange.accessDispatch(this, 1104222012)).intValue();
        }
return gameType;
    }



    /**
     * The int argument is boxed into an Integer because both hook calls take their arguments as
     * Object values.
     */
    public  void setGameType(int gameType){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -1960268978, new Object[]{new Integer( gameType)})){
            incementalChange.accessDispatch(this, -1960268978, new Integer( gameType));
            // This early return matters: without it, a dispatched call would also fall through and
            // overwrite the field.
            return;
        }
         this.gameType = gameType;
    }


    /**
     * This is a static method, so null is passed where instance accessors pass this. Unless the
     * call is dispatched, it returns the constant 1.
     */
    public  static  long getSerialVersionUID(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(null, 1486848093, new Object[0])){
            return ((Number)incementalChange.accessDispatch(null, 1486848093)).longValue();
        }
return serialVersionUID;
    }


/**
 * All five Strings stay null until their setters run, and the setters accept null or empty text
 * unchanged.
 */
private  String goodsId;
private  String goodsName;
private  String goodsHeadPicUrl;
private  String goodsDetailPicUrl;
private  String goodsWinPicUrl;


public  String getGoodsId(){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 445921022, new Object[0])){
        // The dispatch result is cast to String. A null result passes through, and any other type
        // throws ClassCastException.
        return ((String)incementalChange.accessDispatch(this, 445921022));
    }
return goodsId;
}



/**
 * A String argument needs no boxing, so it goes into the argument array as given.
 */
public  void setGoodsId(String goodsId){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 1056321952, new Object[]{goodsId})){
        incementalChange.accessDispatch(this, 1056321952, goodsId);
        return;
    }
     this.goodsId = goodsId;
}



public  String getGoodsName(){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, -1220542578, new Object[0])){
        return ((String)incementalChange.accessDispatch(this, -1220542578));
    }
return goodsName;
}



public  void setGoodsName(String goodsName){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, -1291997680, new Object[]{goodsName})){
        incementalChange.accessDispatch(this, -1291997680, goodsName);
        return;
    }
     this.goodsName = goodsName;
}



public  String getGoodsHeadPicUrl(){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, -1338097452, new Object[0])){
        return ((String)incementalChange.accessDispatch(this, -1338097452));
    }
return goodsHeadPicUrl;
}



public  void setGoodsHeadPicUrl(String goodsHeadPicUrl){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 296857226, new Object[]{goodsHeadPicUrl})){
        incementalChange.accessDispatch(this, 296857226, goodsHeadPicUrl);
        return;
    }
     this.goodsHeadPicUrl = goodsHeadPicUrl;
}



public  String getGoodsDetailPicUrl(){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, -94214205, new Object[0])){
        return ((String)incementalChange.accessDispatch(this, -94214205));
    }
return goodsDetailPicUrl;
}



public  void setGoodsDetailPicUrl(String goodsDetailPicUrl){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 1332320379, new Object[]{goodsDetailPicUrl})){
        incementalChange.accessDispatch(this, 1332320379, goodsDetailPicUrl);
        return;
    }
     this.goodsDetailPicUrl = goodsDetailPicUrl;
}



public  String getGoodsWinPicUrl(){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 1672253656, new Object[0])){
        return ((String)incementalChange.accessDispatch(this, 1672253656));
    }
return goodsWinPicUrl;
}



public  void setGoodsWinPicUrl(String goodsWinPicUrl){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 582069150, new Object[]{goodsWinPicUrl})){
        incementalChange.accessDispatch(this, 582069150, goodsWinPicUrl);
        return;
    }
     this.goodsWinPicUrl = goodsWinPicUrl;
}


/**
 * Defaults to 0. No range is enforced, so a negative or zero value is stored as given.
 */
private  int realPrice;


public  int getRealPrice(){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 1864228239, new Object[0])){
        return ((Number)incementalChange.accessDispatch(this, 1864228239)).intValue();
    }
return realPrice;
}



public  void setRealPrice(int realPrice){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     // Each call boxes with new Integer, creating a fresh object rather than using the Integer
     // cache. The hook therefore cannot rely on identity between calls with equal values.
     if(incementalChange != null && incementalChange.isNeedPatch(this, 1016377587, new Object[]{new Integer( realPrice)})){
        incementalChange.accessDispatch(this, 1016377587, new Integer( realPrice));
        return;
    }
     this.realPrice = realPrice;
}



/**
 * Defaults to 0 and is stored unchecked; nothing in this class orders or compares entries by it.
 */
private  int weight;


public  int getWeight(){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, -1756265752, new Object[0])){
        return ((Number)incementalChange.accessDispatch(this, -1756265752)).intValue();
    }
return weight;
}



public  void setWeight(int weight){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, -381369822, new Object[]{new Integer( weight)})){
        incementalChange.accessDispatch(this, -381369822, new Integer( weight));
        return;
    }
     this.weight = weight;
}



/**
 * Free text that defaults to null.
 */
private  String tag;


public  String getTag(){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 1420141845, new Object[0])){
        return ((String)incementalChange.accessDispatch(this, 1420141845));
    }
return tag;
}



public  void setTag(String tag){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 781967465, new Object[]{tag})){
        incementalChange.accessDispatch(this, 781967465, tag);
        return;
    }
     this.tag = tag;
}




/**
 * Kept as a plain String. It is not parsed or checked as a URI anywhere in this class.
 */
private  String uri;


public  String getUri(){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 1258149507, new Object[0])){
        return ((String)incementalChange.accessDispatch(this, 1258149507));
    }
return uri;
}



public  void setUri(String uri){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 55172283, new Object[]{uri})){
        incementalChange.accessDispatch(this, 55172283, uri);
        return;
    }
     this.uri = uri;
}




/**
 * Defaults to 0. No set of allowed values is defined or enforced here.
 */
private  int status;


public  int getStatus(){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, -50936990, new Object[0])){
        return ((Number)incementalChange.accessDispatch(this, -50936990)).intValue();
    }
return status;
}



public  void setStatus(int status){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer( status)})){
        incementalChange.accessDispatch(this, 944214248, new Integer( status));
        return;
    }
     this.status = status;
}



/**
 * Defaults to 0 and is stored as given.
 */
private  int position;


public  int getPosition(){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 1659368345, new Object[0])){
        return ((Number)incementalChange.accessDispatch(this, 1659368345)).intValue();
    }
return position;
}



public  void setPosition(int position){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, -1930601839, new Object[]{new Integer( position)})){
        incementalChange.accessDispatch(this, -1930601839, new Integer( position));
        return;
    }
     this.position = position;
}


/**
 * A second int price kept apart from realPrice. The two are never compared or combined in this
 * class.
 */
private  int labelPrice;


public  int getLabelPrice(){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, 1337026981, new Object[0])){
        return ((Number)incementalChange.accessDispatch(this, 1337026981)).intValue();
    }
return labelPrice;
}




public  void setLabelPrice(int labelPrice){
     LedeIncementalChange incementalChange = $ledeIncementalChange;
     if(incementalChange != null && incementalChange.isNeedPatch(this, -581773051, new Object[]{new Integer( labelPrice)})){
        // As in the other setters, a dispatched call stores nothing locally, so any state change
        // is up to the dispatcher.
        incementalChange.accessDispatch(this, -581773051, new Integer( labelPrice));
        return;
    }
     this.labelPrice = labelPrice;
}



}
