/*
 * Groups a goods id, an int order type, a gift description and a list of GameOrderWins entries.
 * The accessors follow the same pattern as the other beans: if the static $ledeIncementalChange
 * hook is set and isNeedPatch returns true, the call goes to accessDispatch; otherwise the field
 * is used directly. The list starts empty, and both accessors hand out or store list references
 * without copying. The class is not Serializable.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.ArrayList;
import java.util.List;

public class GoodsKindInfo {
    /**
     * Defaults to null, so each accessor uses its field until the hook is assigned from elsewhere
     * in the package.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Defaults to 0; no allowed values are defined here.
     */
    private  int giftOrderType;

    public  int getGiftOrderType(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -434610148, new Object[0])){
            return ((Number)incementalChange.accessDispatch(this, -434610148)).intValue();
        }
return giftOrderType;
    }

    public  void setGiftOrderType(int giftOrderType){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 1948228102, new Object[]{new Integer( giftOrderType)})){
            incementalChange.accessDispatch(this, 1948228102, new Integer( giftOrderType));
            return;
        }
         this.giftOrderType = giftOrderType;
    }


    private  String goodsId;

    public  String getGoodsId(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         // The keys passed here equal those in GoodsItemInfo's goodsId getter and setter. Only the
         // instance argument differs between the two classes' calls.
         if(incementalChange != null && incementalChange.isNeedPatch(this, 445921022, new Object[0])){
            return ((String)incementalChange.accessDispatch(this, 445921022));
        }
return goodsId;
    }

    public  void setGoodsId(String goodsId){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 1056321952, new Object[]{goodsId})){
            incementalChange.accessDispatch(this, 1056321952, goodsId);
            return;
        }
         this.goodsId = goodsId;
    }


    private  String giftDesc;


    public  String getGiftDesc(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -605734398, new Object[0])){
            return ((String)incementalChange.accessDispatch(this, -605734398));
        }
return giftDesc;
    }




    public  void setGiftDesc(String giftDesc){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 731865268, new Object[]{giftDesc})){
            incementalChange.accessDispatch(this, 731865268, giftDesc);
            return;
        }
         this.giftDesc = giftDesc;
    }


    /**
     * Initialized to an empty ArrayList, so getItems returns a non-null list unless setItems was
     * given null.
     */
    private  List<GameOrderWins> mItems = new ArrayList<GameOrderWins>();

    public  List<GameOrderWins> getItems(){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, 1189339286, new Object[0])){
            // This casts to the raw List type, so the element type is not checked. A list holding
            // other objects fails only when an element is read as GameOrderWins.
            return ((List)incementalChange.accessDispatch(this, 1189339286));
        }
// Returns the live list rather than a copy, so a caller's adds or removes change this object.
return mItems;
    }




    public  void setItems(List<GameOrderWins> items){
         LedeIncementalChange incementalChange = $ledeIncementalChange;
         if(incementalChange != null && incementalChange.isNeedPatch(this, -1172397834, new Object[]{items})){
            incementalChange.accessDispatch(this, -1172397834, items);
            return;
        }
         // The reference is stored as given: later changes the caller makes to that list show up
         // here, and null is accepted.
         mItems = items;
    }


}
