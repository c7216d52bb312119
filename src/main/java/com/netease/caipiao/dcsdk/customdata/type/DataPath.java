/*
 * Pairs the key under which a value is reported with the list of field nodes that leads from a
 * view to that value. CustomDataManager resolves the nodes and records the result under the key.
 */
package com.netease.caipiao.dcsdk.customdata.type;

import android.view.View;

import com.netease.caipiao.dcsdk.customdata.type.json.Node;

import java.util.List;

public class DataPath {

    private String key;
    private List<Node> nodes;


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<Node> getNodes() {
        return nodes;
    }

    public void setNodes(List<Node> nodes) {
        this.nodes = nodes;
    }

    public Object locateData(View view) {
        return null;
    }

    @Override
    public String toString() {
        return "DataPath{" +
                "key='" + key + '\'' +
                ", nodes=" + nodes +
                '}';
    }

    /**
     * equals and hashCode keep Object identity, so two DataPaths with the same key and nodes are
     * not equal.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
