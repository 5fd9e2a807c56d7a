/*
 * Listens for UDP datagrams on port 6000 on a background thread and hands each one to a registered
 * listener as an uppercase hex string. run() binds the socket with a 3-second receive timeout and
 * loops while udpLife is true. setUdpLife(false) ends the loop within about one timeout, and then
 * the socket is closed. setmOnRcvListeners must be called before any datagram arrives.
 */
package com.espressif.iot.esptouch.demo_activity;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class UDPClient implements Runnable{

	final static int udpPort = 6000;
	private boolean udpLife=true;

	private byte[] msgRcv = new byte[1024];
	/**
	 * Static, so this socket and both packets are shared by every UDPClient instance.
	 */
	private static DatagramSocket socket;
	private static DatagramPacket packetRcv;
	private static DatagramPacket  packetSend;
	OnRcvListeners mOnRcvListeners;



	public interface OnRcvListeners{
		public void OnRcv(String msg);
	}

    public UDPClient() {
        super();
    }

    public boolean isUdpLife() {
		if (udpLife) {
			return true;
		} else {
			return false;
		}
    }

    public void setUdpLife(boolean udpLife) {
        this.udpLife = udpLife;
    }


    @Override
    public void run(){
        try{
            socket = new DatagramSocket(udpPort);
            socket.setSoTimeout(3000);
        }catch (SocketException e){
			Log.i("udpClient","建立接收数据报失败");
            e.printStackTrace();
            // If port 6000 cannot be bound, the thread ends without listening.
            return;
        }
        packetRcv = new DatagramPacket(msgRcv,msgRcv.length);
        while (udpLife){
            try{
				Log.i("udpClient","UDP监听");
                // This blocks for up to 3000 ms. A timeout throws an IOException, which the catch
                // below ignores, so udpLife is checked again.
                socket.receive(packetRcv);
				String logtmp="";
				for(int i=0;i<packetRcv.getLength();i++) {
					// Only the first getLength() bytes are encoded. For example, bytes 0x0A and
					// 0xFF give "0AFF".
					logtmp += String.format("%02X", packetRcv.getData()[i]);
				}
				mOnRcvListeners.OnRcv(logtmp);
				Log.i("Rcv", logtmp);
			} catch (IOException e) {

            }

        }
		Log.i("udpClient","UDP监听关闭");
		socket.close();
    }
	public void setmOnRcvListeners(OnRcvListeners mOnRcvListeners) {
		this.mOnRcvListeners=mOnRcvListeners;
	}
}
