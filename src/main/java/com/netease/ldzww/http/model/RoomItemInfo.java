/*
 * Describes one goods item offered in a room: its id, name and type, three image URLs, original
 * and exchange prices, a weight, a recommendation tag, the owning room id and a status code. It is
 * a mutable bean with a getter and setter for every field and no logic of its own. It implements
 * Serializable so instances can be written to a Java object stream.
 */
package com.netease.ldzww.http.model;

import java.io.Serializable;

public class RoomItemInfo implements Serializable {

    /**
     * Fixed stream version. Without it the JVM would compute one from the class shape, and any
     * member change would make older serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Unset fields default to 0 for ints and null for Strings, so readers of optional URLs or tags
     * must handle null.
     */
    private int goodsId;    //商品id
    private String goodsName; //商品名称
    private String goodsType;   //商品类型
    private String goodsHeadPicUrl;   //商品头像
    private String goodsDetailPicUrl;  //详情图片
    private String goodsWinPicUrl;  //大奖详情图片
    /**
     * Both prices are plain ints. This class records no unit and does no conversion between them.
     */
    private int realPrice;    //商品原价
    private int exchangePrice; //兑换价格
    private int weight;        //商品权重
    private String recommendTag;  //推荐标签
    /**
     * The room id is a String while goodsId is an int, so room ids must be compared with equals,
     * not ==.
     */
    private String roomId;    // 所属的房间id
    /**
     * The status code is not validated, and it reads as 0 when never set.
     */
    private int status;       // 状态

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsHeadPicUrl() {
        return goodsHeadPicUrl;
    }

    public void setGoodsHeadPicUrl(String goodsHeadPicUrl) {
        this.goodsHeadPicUrl = goodsHeadPicUrl;
    }

    public String getGoodsDetailPicUrl() {
        return goodsDetailPicUrl;
    }

    public void setGoodsDetailPicUrl(String goodsDetailPicUrl) {
        this.goodsDetailPicUrl = goodsDetailPicUrl;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public int getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(int exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getRecommendTag() {
        return recommendTag;
    }

    public void setRecommendTag(String recommendTag) {
        this.recommendTag = recommendTag;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGoodsWinPicUrl() {
        return goodsWinPicUrl;
    }

    public void setGoodsWinPicUrl(String goodsWinPicUrl) {
        this.goodsWinPicUrl = goodsWinPicUrl;
    }
}
