/*
 * Holds a proxy host and an optional port, parsed from host:port text or given directly. A port
 * that is missing or not numeric stays null.
 */
package com.sydator.service.basic;

public class ProxyServer {
    private String address;
    private Integer port = null;

    public ProxyServer(){}

    // "www.g.cn:8080"
    public ProxyServer(String serverInfo){
        // Example: host:8080 gives address host and port 8080, while host or host:x leaves port
        // null.
        String[] urlInfo = serverInfo.split(":");
        this.address = urlInfo[0];
        if(urlInfo.length>1){
            try{
                this.port = Integer.parseInt(urlInfo[1]);
            }catch (Exception e){
            }
        }
    }

    public ProxyServer(String address, int port){
        this.address = address;
        this.port = port;
    }

    public ProxyServer(String address, String port){
        this.address = address;
        if(!ServiceUtils.isEmptyString(port)){
            try{
                this.port = Integer.parseInt(port);
            }catch (Exception e){
            }
        }

    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getPort() {
        // Callers get 80 when no port is set, but getUrl then returns the address alone.
        return this.port==null? 80 : this.port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUrl(){
        if(this.address == null){
            return null;
        }
        if(this.port != null){
            return this.address + ":" + this.port;
        }else{
            return this.address;
        }
    }

}
