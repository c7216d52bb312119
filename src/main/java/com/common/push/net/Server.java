/*
 * Holds a host address and optional port, parsed from separate strings or one host:port string; an
 * unparsable port is left unset rather than failing. getPort reports 80 when unset, while getUrl
 * then gives just the address.
 */
package com.common.push.net;

import com.common.push.util.Tools;

public class Server {

        public Server(){

        }
        
        public Server(String address, String port){
                this.address = address;
                if(!Tools.isEmpty(port)){
                        try{
                                this.port = Integer.parseInt(port);
                        }catch(Exception e){
                                return;
                        }
                }
        }
        
        public Server(String url){
                String []temp = url.split(":");
                address = temp[0];
                if(temp.length > 1){
                        try{
                                port = Integer.parseInt(temp[1]);
                        }catch(Exception e){
                                return;
                        }
                }
        }
        
        public Server(String address, int port){
                this.address = address;
                this.port = port;
        }
        
        
        
        
        
        public String getAddress() {
                return address;
        }

        public void setAddress(String address) {
                this.address = address;
        }

        public Integer getPort() {
                return port == null ? 80 : port;
        }



        public void setPort(Integer port) {
                this.port = port;
        }



        private String address;
        private Integer port = null;
        
        public String getUrl(){
                if(address == null)
                        return null;
                
                // For example, address host with port 8080 gives "host:8080", and with no port
                // gives "host", not "host:80".
                return port != null ? (address+":"+port) : address;
        }
}
