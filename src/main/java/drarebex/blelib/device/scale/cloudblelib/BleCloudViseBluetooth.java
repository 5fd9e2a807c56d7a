/*
 * Runs a Bluetooth LE session with a scale and turns its byte frames into JSON results and user
 * lists. init and connect open GATT, and onServicesDiscovered picks the notify and write
 * characteristics. The first descriptor write calls loadStart, whose 600 ms timer keeps resending
 * the head of mSendDataList. The command builders fill that queue with dash-separated hex strings.
 * Notifications are stored as hex in stringBuffer, framed by filteringData and posted to mHandler.
 * There deleteCommand drops queued commands that got a reply, and parsingDataOutGiving sends
 * measurements to OnServiceDisplayDATA.
 */
package drarebex.blelib.device.scale.cloudblelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.util.LOG;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import drarebex.blelib.device.scale.BluetoothBuffer;
import drarebex.blelib.device.scale.cloudblelib.command.Command;
import drarebex.blelib.model.SysUserInfo;
import drarebex.blelib.utils.HexUtil;

public class BleCloudViseBluetooth {
	private final static String TAG = "BleConnectService";

	private BleCloudProtocolUtils bleCloudProtocolUtils;
	private static BleCloudViseBluetooth viseBluetooth=null;
	/**
	 * Lazy singleton with a double null check under a class lock. The argument is used only by the
	 * call that creates the instance; later calls return the existing object and ignore it. The
	 * constructor is public, so other instances can still be built directly.
	 */
	public static BleCloudViseBluetooth getInstance(BleCloudProtocolUtils bleCloudProtocolUtils){
		if (viseBluetooth==null){
			synchronized (BleCloudViseBluetooth.class){
				if (viseBluetooth==null){
					viseBluetooth=new BleCloudViseBluetooth(bleCloudProtocolUtils);
				}
			}
		}
		return viseBluetooth;
	}
	public BleCloudViseBluetooth(BleCloudProtocolUtils bleCloudProtocolUtils) {
		this.bleCloudProtocolUtils=bleCloudProtocolUtils;
	}
	/**
	 * Receives each verified frame as a string such as "10-00-00-C5-0A-03-80-" and splits it into
	 * one hex byte per element; split drops the trailing empty element. deleteCommand runs before
	 * parsing, so a queued command is still acknowledged when parsing throws. Parse exceptions are
	 * printed and dropped. The no-argument Handler uses the looper of the thread that builds this
	 * object.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String s = (String) msg.obj;
			String[] data = s.split("-");
			if (data.length < 6) {
				return;
			}
			deleteCommand(data);
			try {
				parsingDataOutGiving(s , data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Handles only frames whose byte 5 is "03"; byte 6 picks the reply type. Each case removes the
	 * queued commands that the reply answers, so TimerOne stops resending them. Matches are
	 * gathered into a separate list and removed afterwards, because removing during the for-each
	 * loop would throw ConcurrentModificationException.
	 */
	private void deleteCommand(String[] data) {
		switch (data[5]) {
		case "03":
			if (data.length < 7) {
				break;
			}
			switch (data[6]) {
			case "81":
				if (data.length < 8) {
					break;
				}
				// A queued command matches a "81" reply when its byte 7 equals the reply's byte 7.
				// When the reply is longer than 9 bytes, the command's bytes 9-10 must also equal
				// reply bytes 8-9. Example: reply "...-03-81-00-12-34" removes a queued string
				// with strs[7] "00" and strs[9]+strs[10] "1234", which is where AddUserInfo puts
				// the PIN.
				if (mSendDataList.size() != 0) {
					List<String> mmData = new ArrayList<>();
					for (String str : mSendDataList) {
						String[] strs = str.split("-");
						if (data.length > 9) {
							if (strs[7].equals(data[7]) && (strs[9] + strs[10]).equals(data[8] + data[9])) {
								mmData.add(str);
							}
						} else {
							if (strs[7].equals(data[7])) {
								mmData.add(str);
							}
						}
					}
					for (String str : mmData) {
						mSendDataList.remove(str);
					}
				}
				// Byte 7 picks the status label and the suffix is the four-hex PIN, or "0000" when
				// the reply has no PIN bytes. Example: "result-status-UserInfoNew-1234".
				switch (data[7]) {
				case "00":
					if (mOnServiceDisplayStatus != null) {
					    String str1=data.length > 9?data[8] + data[9]:"0000";
						mOnServiceDisplayStatus.OnStatus("result-status-UserInfoNew-" +str1);
					}
					break;
				case "01":
					if (mOnServiceDisplayStatus != null) {
					    String str1=data.length > 9?data[8] + data[9]:"0000";
						mOnServiceDisplayStatus.OnStatus("result-status-UserInfoEdit-" +str1);
					}
					break;
				case "02":
					if (mOnServiceDisplayStatus != null) {
						String str1=data.length > 9?data[8] + data[9]:"0000";
						mOnServiceDisplayStatus.OnStatus("result-status-UserInfoDel-" +str1);
					}
					break;
				case "03":
					if (mOnServiceDisplayStatus != null) {
						String str1=data.length > 9?data[8] + data[9]:"0000";
						mOnServiceDisplayStatus.OnStatus("result-status-UserInfoFull-" +str1);
					}
					break;
				default:
					break;
				}
				break;
			case "82":
				// Queued "02" commands are dropped only when byte 7 exists and is not "00"; a "00"
				// reply leaves them queued, so they keep being resent.
				if (data.length > 7 && !data[7].equals("00")) {
					if (mSendDataList.size() != 0) {
						List<String> mmData = new ArrayList<>();
						for (String str : mSendDataList) {
							String[] strs = str.split("-");
							if (strs[6].equals("02")) {
								mmData.add(str);
							}
						}
						for (String str : mmData) {
							mSendDataList.remove(str);
						}
					}
				}
				break;
			// Unlike "82", this reply drops every queued "02" command whatever its content.
			case "83":
				if (mSendDataList.size() != 0) {
					List<String> mmData = new ArrayList<>();
					for (String str : mSendDataList) {
						String[] strs = str.split("-");
						if (strs[6].equals("02")) {
							mmData.add(str);
						}
					}
					for (String str : mmData) {
						mSendDataList.remove(str);
					}
				}
				break;
			case "89":
				// Same rule as "82", applied to queued commands whose byte 6 is "09".
				if (data.length > 7 && !data[7].equals("00")) {
					if (mSendDataList.size() != 0) {
						List<String> mmData = new ArrayList<>();
						for (String str : mSendDataList) {
							String[] strs = str.split("-");
							if (strs[6].equals("09")) {
								mmData.add(str);
							}
						}
						for (String str : mmData) {
							mSendDataList.remove(str);
						}
					}
				}
				break;
			case "8C":
				if (data.length < 10) {
					break;
				}
				// Bit 5 of byte 9 decides whether queued "0C" commands are dropped. Example: "20"
				// gives 0x20 >> 5 & 1 = 1, so they are removed; "1F" gives 0, so they stay queued.
				int tempInt = Integer.valueOf(data[9], 16);
				int newIndex = (tempInt >> 5) & 0x01;
				if (newIndex != 0) {
					if (mSendDataList.size() != 0) {
						List<String> mmData = new ArrayList<>();
						for (String str : mSendDataList) {
							String[] strs = str.split("-");
							if (strs[6].equals("0C")) {
								mmData.add(str);
							}
						}
						for (String str : mmData) {
							mSendDataList.remove(str);
						}
					}
				}

				break;
			case "87":
				// Each "87" frame carries one user slot. At least 17 bytes are needed because
				// fields are read up to index 16.
				if (data.length < 17) {
					break;
				}
				// Byte 7 is the total slot count announced by the scale, and every frame adds one
				// to the received count. mSendRunnable2 compares the two.
				CountUserInfoSize=Integer.valueOf(data[7],16);
				ReceiveUserInfoSize++;
				// Any queued query command (byte 6 "07") is dropped once the first record arrives,
				// so the query is not resent while records stream in.
				if(mSendDataList.size()!=0){
					List<String> mStrings=new ArrayList<>();
					for(String str:mSendDataList){
						String[] mStrings1=str.split("-");
						if(mStrings1[6].equals("07")){
							mStrings.add(str);
						}
					}
					for (String mString:mStrings){
						mSendDataList.remove(mString);
					}
				}
				// 0000 and FFFF mark empty user slots
				if(!(data[9]+data[10]).equals("0000")&&!(data[9]+data[10]).equals("FFFF")){
					// Fields are read in this layout: serial byte 8, PIN bytes 9-10, sex 11,
					// height 12, age 13, activity 14, and weight as the big-endian pair 15-16.
					// Example: "01-F4" gives 500. The contains check relies on SysUserInfo
					// equality.
					SysUserInfo mUserInfo=new SysUserInfo();
					mUserInfo.setSerialNum(Integer.valueOf(data[8],16));
					mUserInfo.setPIN(data[9]+data[10]);
					mUserInfo.setSex(Integer.valueOf(data[11],16));
					mUserInfo.setHeight(Integer.valueOf(data[12],16));
					mUserInfo.setAge(Integer.valueOf(data[13],16));
					mUserInfo.setActivity(Integer.valueOf(data[14],16));
					mUserInfo.setWeight(Integer.valueOf(data[15]+data[16],16));
					if(!userInfos.contains(mUserInfo)){

						userInfos.add(mUserInfo);
					}
				}

				// Debounce: every record restarts a 1000 ms delay, so mSendRunnable2 runs only
				// once a full second passes without a new record.
				mRefreshUserHandler.removeCallbacks(mSendRunnable2);
				mRefreshUserHandler.postDelayed(mSendRunnable2,1000);
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Runs after the record stream goes quiet. If the received count equals the announced count,
	 * the list is reported. isComplete is true only when every slot produced a user. Example:
	 * count 3, received 3, one slot "FFFF" gives two users and OnUsers(list, false, 3). If fewer
	 * frames than announced arrived, the whole query starts again.
	 */
	Runnable mSendRunnable2=new Runnable() {
		@Override
		public void run() {
			if(ReceiveUserInfoSize==CountUserInfoSize){

				if(mOnAllUserInfoDATA!=null){
					if(userInfos.size()==CountUserInfoSize){

						mOnAllUserInfoDATA.OnUsers(userInfos,true,CountUserInfoSize);
					}else{

						mOnAllUserInfoDATA.OnUsers(userInfos,false,CountUserInfoSize);
					}

				}
			}else{
				QueryUserInfoBuffer();
			}
		}
	};
	/**
	 * Holds the debounce timer for mSendRunnable2; the no-argument constructor binds it to the
	 * constructing thread's looper.
	 */
	private Handler mRefreshUserHandler=new Handler();
	/**
	 * Only "03" frames are parsed, and byte 6 is copied into "Type". Each known type fills o and
	 * then breaks to the listener call at the end. Unknown types and the early returns end without
	 * a callback.
	 */
	private void parsingDataOutGiving(String str, String[] data) {
		if (data[5].equals("03")) {
			JSONObject o = new JSONObject();
			o.put("Type", data[6]);
			switch (data[6]) {
				case "8C":
					if (data.length <= 11) {
						return;
					}
					// PIN is bytes 7-8. Byte 9 packs unit in bits 0-1 and division in bits 2-3.
					// Example: "2D" = 45 gives unit 45 & 3 = 1 and division (45 >> 2) & 3 = 3.
					o.put("pin", data[7] + data[8]);
					o.put("unit", (Integer.valueOf(data[9], 16) & 0x03));
					o.put("division", (Integer.valueOf(data[9], 16) >> 2) & 0x03);
					int optionInt = Integer.valueOf(data[9], 16);

					o.put("ifStable", true);

					// When bytes 60-61 are "21" and "06", bytes 62-65 form a big-endian 32-bit
					// dateTime. A later 0x21 or 0x22 record overwrites it.
					if (data.length > 61 && data[60].equals("21") && data[61].equals("06")) {

						long timeStamp = (long) ((Integer.valueOf(data[62], 16) << 24) | (Integer.valueOf(data[63], 16) << 16) | (Integer.valueOf(data[64], 16) << 8) | (Integer.valueOf(data[65], 16) << 0));
						o.put("dateTime", timeStamp);
						Log.v("aaa", "tong bu---->%s");
					}
					// records of key, length and value
					for (int i = 10; i < data.length - 1; ) {
						// Record layout: key byte, length byte, then values starting at i+2. i
						// moves on by length, so length covers the whole record. Example:
						// "00-04-01-F4" at i=10 gives weight 500 and the next record at 14. The
						// loop stops once fewer than two bytes remain.
						int key = Integer.valueOf(data[i + 0], 16);
						int length = Integer.valueOf(data[i + 1], 16);
						// A record length larger than the bytes after index 10 ends parsing with
						// no callback.
						if (data.length - 10 - 1 < length) {
							return;
						}
						if (key == 0) {
							o.put("weight", ((Integer.valueOf(data[i + 2], 16) << 8) | (Integer.valueOf(data[i + 3], 16) << 0)));
						} else if (key == 1) {
							o.put("weight", ((Integer.valueOf(data[i + 2], 16) << 8) | (Integer.valueOf(data[i + 3], 16) << 0)));
							o.put("bodyImpedance", ((Integer.valueOf(data[i + 4], 16) << 8) | (Integer.valueOf(data[i + 5], 16) << 0)));
						} else if (key == 2) {
							o.put("weight", ((Integer.valueOf(data[i + 2], 16) << 8) | (Integer.valueOf(data[i + 3], 16) << 0)));
							int bodyImpedance = ((Integer.valueOf(data[i + 4], 16) << 8) | (Integer.valueOf(data[i + 5], 16) << 0));
							o.put("bodyImpedance", bodyImpedance);
							int heartRate = Integer.valueOf(data[i + 6], 16);
							o.put("heartRate", heartRate);
						} else if (key == 3) {
							o.put("weight", ((Integer.valueOf(data[i + 2], 16) << 8) | (Integer.valueOf(data[i + 3], 16) << 0)));

							int leftHandImpedance = ((Integer.valueOf(data[i + 4], 16) << 8) | (Integer.valueOf(data[i + 5], 16) << 0));
							o.put("bodyImpedance1", leftHandImpedance);

							int rightHandImpedance = Integer.valueOf(data[i + 6], 16);
							int originImpedance = Integer.valueOf(data[i + 7], 16);

							o.put("bodyImpedance2", (rightHandImpedance << 8) | (originImpedance << 0));

							int bodyImpedance1 = ((Integer.valueOf(data[i + 8], 16) << 8) | (Integer.valueOf(data[i + 9], 16) << 0)) ;
							o.put("bodyImpedance3", bodyImpedance1);

							int bodyImpedance2 = ((Integer.valueOf(data[i + 10], 16) << 8) | (Integer.valueOf(data[i + 11], 16) << 0));
							o.put("bodyImpedance4", bodyImpedance2);

							int bodyImpedance3 = ((Integer.valueOf(data[i + 12], 16) << 8) | (Integer.valueOf(data[i + 13], 16) << 0));
							o.put("bodyImpedance5", bodyImpedance3);

							int bodyImpedance = ((Integer.valueOf(data[i + 14], 16) << 8) | (Integer.valueOf(data[i + 15], 16) << 0));
							o.put("bodyImpedance", bodyImpedance);

						} else if (key == 4) {
							o.put("weight", ((Integer.valueOf(data[i + 2], 16) << 8) | (Integer.valueOf(data[i + 3], 16) << 0)));
							// ii takes the values 4, 8, …, 40, which gives ten big-endian 32-bit
							// values. They are stored at 20 kHz and then 100 kHz for right arm,
							// left arm, trunk, right leg and left leg, in that order.
							for (int ii = 4; ii <= 43; ii += 4) {
								long enCode = (Integer.valueOf(data[ii + i], 16) << 24) | (Integer.valueOf(data[ii + 1 + i], 16) << 16)
										| (Integer.valueOf(data[ii + 2 + i], 16) << 8) | (Integer.valueOf(data[ii + 3 + i], 16));
								if (ii == 4) {
									o.put("20KhzRightArmEnCode", enCode);
								} else if (ii == 4 + 4) {
									o.put("20KhzLeftArmEnCode", enCode);
								} else if (ii == 4 + 8) {
									o.put("20KhzTrunkEnCode", enCode);
								} else if (ii == 4 + 12) {
									o.put("20KhzRightLegEnCode", enCode);
								} else if (ii == 4 + 16) {
									o.put("20KhzLeftLegEnCode", enCode);
								} else if (ii == 4 + 20) {
									o.put("100KhzRightArmEnCode", enCode);
								} else if (ii == 4 + 24) {
									o.put("100KhzLeftArmEnCode", enCode);
								} else if (ii == 4 + 28) {
									o.put("100KhzTrunkEnCode", enCode);
								} else if (ii == 4 + 32) {
									o.put("100KhzRightLegEnCode", enCode);
								} else if (ii == 4 + 36) {
									o.put("100KhzLeftLegEnCode", enCode);
								}
							}
						} else if (key == 5) {
							o.put("weight", ((Integer.valueOf(data[i + 2], 16) << 8) | (Integer.valueOf(data[i + 3], 16) << 0)));
							for (int ii = 4; ii <= 43; ii += 4) {
								// Each float is stored as two byte pairs: bytes ii and ii+1 form
								// the low 16 bits, and ii+2 and ii+3 form the high 16 bits. The
								// result is divided by 10. Example: "00-00-42-C8" gives bits
								// 0x42C80000 = 100.0f, stored as 10.0.
								int start = (Integer.valueOf(data[ii + i], 16) << 8) | (Integer.valueOf(data[ii + 1 + i], 16) << 0)
										| (Integer.valueOf(data[ii + 2 + i], 16) << 24) | (Integer.valueOf(data[ii + 3 + i], 16) << 16);
								float deCode = Float.intBitsToFloat(start) / 10;
								if (ii == 4) {
									o.put("20KhzRightArmDeCode", deCode);
								} else if (ii == 4 + 4) {
									o.put("20KhzLeftArmDeCode", deCode);
								} else if (ii == 4 + 8) {
									o.put("20KhzTrunkDeCode", deCode);
								} else if (ii == 4 + 12) {
									o.put("20KhzRightLegDeCode", deCode);
								} else if (ii == 4 + 16) {
									o.put("20KhzLeftLegDeCode", deCode);
								} else if (ii == 4 + 20) {
									o.put("100KhzRightArmDeCode", deCode);
								} else if (ii == 4 + 24) {
									o.put("100KhzLeftArmDeCode", deCode);
								} else if (ii == 4 + 28) {
									o.put("100KhzTrunkDeCode", deCode);
								} else if (ii == 4 + 32) {
									o.put("100KhzRightLegDeCode", deCode);
								} else if (ii == 4 + 36) {
									o.put("100KhzLeftLegDeCode", deCode);
								}
							}
						} else if (key == 0x11) {
							o.put("fat", ((Integer.valueOf(data[i + 2], 16) << 8) | (Integer.valueOf(data[i + 3], 16) << 0)));
							o.put("moisture", ((Integer.valueOf(data[i + 4], 16) << 8) | (Integer.valueOf(data[i + 5], 16) << 0)));
						} else if (key == 0x12) {
							o.put("fat", ((Integer.valueOf(data[i + 2], 16) << 8) | (Integer.valueOf(data[i + 3], 16) << 0)));
							o.put("moisture", ((Integer.valueOf(data[i + 4], 16) << 8) | (Integer.valueOf(data[i + 5], 16) << 0)));
							o.put("muscles", ((Integer.valueOf(data[i + 6], 16) << 8) | (Integer.valueOf(data[i + 7], 16) << 0)));
							o.put("bone", ((Integer.valueOf(data[i + 8], 16) << 8) | (Integer.valueOf(data[i + 9], 16) << 0)));
							o.put("BMR", ((Integer.valueOf(data[i + 10], 16) << 8) | (Integer.valueOf(data[i + 11], 16) << 0)));
						} else if (key == 0x21) {
							o.put("dateTime", (long) ((Integer.valueOf(data[i + 2], 16) << 24) | (Integer.valueOf(data[i + 3], 16) << 16) | (Integer.valueOf(data[i + 4], 16) << 8) | (Integer.valueOf(data[i + 5], 16) << 0)));
						} else if (key == 0x22) {
							o.put("dateTime", (long) ((Integer.valueOf(data[i + 2], 16) << 24) | (Integer.valueOf(data[i + 3], 16) << 16) | (Integer.valueOf(data[i + 4], 16) << 8) | (Integer.valueOf(data[i + 5], 16) << 0)));
						}

						i += length;
					}
					break;
				case "80":


					// Real-time weight: the reading counts as stable only when byte 12 is "AA" or
					// "BA".
					o.put("ifStable", data[12].trim().equals("AA") || data[12].trim().equals("BA"));

					// weight comes from bytes 7-8 and lbWeight from bytes 9-10, both big-endian.
					o.put("weight", ((Integer.valueOf(data[7], 16) << 8) | (Integer.valueOf(data[8], 16) << 0)));
					o.put("lbWeight", ((Integer.valueOf(data[9], 16) << 8) | (Integer.valueOf(data[10], 16) << 0)));
					// The two hex digits of byte 11 are split into division (first digit) and unit
					// (second digit), kept as strings. Example: "12" gives division "1" and unit
					// "2".
					if (data[11].length() == 2) {
						String temp = data[11].substring(0, 1);
						o.put("unit", data[11].substring(1));
						o.put("division", temp);
					} else {
						o.put("unit", "0");
						o.put("division", "0");
					}
					break;
				case "89":
					LOG.i("八电极测量结果", str);
					// Header fields are stored before the flag check, but a flag of "FF" still
					// returns with no callback. dateTime is bytes 11-14, parsed as a Long so it
					// stays non-negative.
					o.put("flag", data[7]);
					o.put("division", data[8].substring(0, 1));
					o.put("unit", data[8].substring(1, 2));
					o.put("pin", data[9] + data[10]);
					long timeStamp1 = Long.valueOf((data[11] + data[12] + data[13] + data[14]), 16);
					o.put("dateTime", timeStamp1);
					o.put("result", data[15]);
					if (data[7].equals("FF")) {
						return;
					}

					// Weight, five impedances, the four-electrode impedance, fat and moisture are
					// consecutive big-endian pairs from byte 16 to byte 33.
					o.put("weight", ((Integer.valueOf(data[16], 16) << 8) | (Integer.valueOf(data[17], 16) << 0)));

					String leftHandImpedance1 = data[18] + data[19];
					o.put("leftHandImpedance", Integer.valueOf(leftHandImpedance1, 16));

					String rightHandImpedance1 = data[20] + data[21];
					o.put("rightHandImpedance", Integer.valueOf(rightHandImpedance1, 16));

					String originLeftImpedance1 = data[22] + data[23];
					o.put("leftFootImpedance", Integer.valueOf(originLeftImpedance1, 16));

					String originRightImpedance1 = data[24] + data[25];
					o.put("rightFootImpedance", Integer.valueOf(originRightImpedance1, 16));

					String trunkImpedance1 = data[26] + data[27];
					o.put("trunkImpedance", Integer.valueOf(trunkImpedance1, 16));

					String fourImpedance = data[28] + data[29];
					o.put("fourImpedance", Integer.valueOf(fourImpedance, 16));

					String fat1 = data[30] + data[31];
					o.put("fat", Integer.valueOf(fat1, 16));

					String moisture = data[32] + data[33];
					o.put("moisture", Integer.valueOf(moisture, 16));
					break;
				case "82":
					// A "FF" in byte 7 ends parsing with no callback.
					if (data[7].equals("FF")) {
						return;
					}
						o.put("ifStable", true);
						o.put("sys", data[7]);

						o.put("pin", data[8] + data[9]);
						// dateTime is bytes 24-27, read as a non-negative Long.
						long timeStamp = Long.valueOf((data[24] + data[25] + data[26] + data[27]), 16);
						o.put("dateTime", timeStamp);
						// Division is the high hex digit of byte 28, used only when the frame has
						// more than 29 bytes; otherwise it is 0. heartRate likewise needs more
						// than 30 bytes and is -1 when missing.
						if(data.length>29){
						String tempStr = data[28].substring(0, 1);
						o.put("division", Integer.valueOf(tempStr, 16));
							LOG.e(TAG, "division: " + tempStr + "    data:" + str);

						}else {
							o.put("division", Integer.valueOf(0));
						}
						// Weight, fat, impedance ("zuKang"), moisture, muscles, bone and BMR are
						// consecutive big-endian pairs from byte 10 to byte 23.
						o.put("weight", ((Integer.valueOf(data[10], 16) << 8) | (Integer.valueOf(data[11], 16) << 0)));
						o.put("fat", ((Integer.valueOf(data[12], 16) << 8) | (Integer.valueOf(data[13], 16) << 0)));
						o.put("zuKang", ((Integer.valueOf(data[14], 16) << 8) | (Integer.valueOf(data[15], 16) << 0)));
						o.put("moisture", ((Integer.valueOf(data[16], 16) << 8) | (Integer.valueOf(data[17], 16) << 0)));
						o.put("muscles", ((Integer.valueOf(data[18], 16) << 8) | (Integer.valueOf(data[19], 16) << 0)));
						o.put("bone", ((Integer.valueOf(data[20], 16) << 8) | (Integer.valueOf(data[21], 16) << 0)));
						o.put("BMR", ((Integer.valueOf(data[22], 16) << 8) | (Integer.valueOf(data[23], 16) << 0)));
						if(data.length>30){
							o.put("heartRate", Integer.valueOf(data[29], 16));
						}else {
							o.put("heartRate", Integer.valueOf(-1));
						}
					break;

				default:
					return;
			}

			// Without a listener the parsed object is discarded.
			if (mOnServiceDisplayDATA != null) {

				mOnServiceDisplayDATA.OnDATA(o);
			}
		}

	}

	/**
	 * Stops any running timers first, so repeated calls never stack send loops. TimerOne ticks
	 * every 600 ms on its own thread, starting at once. An exception in a tick is swallowed and
	 * the next tick tries again.
	 */
	public void loadStart() {
		loadClose();
		TimerOne = new Timer();
		TimerTwo = new Timer();
		TimerOne.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					// the first queued command is resent until its reply removes it
					if (mSendDataList.size() > 0 && mWriteCharacteristic != null && mConnectionState == STATE_CONNECTED) {
						String mSendValue = mSendDataList.get(0);
						String[] mSendDatas = mSendValue.split("-");
						// For ModeId "1115", when the head command's first eight bytes equal this
						// fixed prefix, ConnectStatusBuffer is written first. This happens at most
						// SendConnectStatusCountTimes times, which AddUserInfo resets to 2. The
						// head command is still written on the same tick.
						if (bleCloudProtocolUtils.ModeId.equals("1115") && (mSendDatas[0] + mSendDatas[1] + mSendDatas[2] + mSendDatas[3] + mSendDatas[4] + mSendDatas[5] + mSendDatas[6] + mSendDatas[7]).equals("100000C513030100")) {
			if(SendConnectStatusCountTimes>0){
			byte[] mchanges = BluetoothBuffer.ConnectStatusBuffer;
			mWriteCharacteristic.setValue(mchanges);
				writeCharacteristic(mWriteCharacteristic);

			SendConnectStatusCountTimes -= 1;
		}
		}

	// Turns the dash string back into bytes. Example: "10-00-C5-" gives three bytes. The command
	// stays at the head of the queue; only a matching reply in deleteCommand removes it.
	byte[] mbyteArray = new byte[mSendDatas.length];
						for (int i = 0; i < mSendDatas.length; i++) {
							mbyteArray[i] = (byte) Integer.parseInt(mSendDatas[i], 16);
						}
						mWriteCharacteristic.setValue(mbyteArray);
						boolean mSend = writeCharacteristic(mWriteCharacteristic);

						LOG.i(TAG, "发送命令：" + mSendValue + " isWrite:" + mSend);

					}
				} catch (Exception e) {

				}
			}
		}, 0, 600);
		// TimerTwo's task does nothing. It is created and cancelled together with TimerOne, and
		// onDescriptorWrite checks its null state.
		TimerTwo.schedule(new TimerTask() {
			@Override
			public void run() {

			}
		}, 0, 40);
	}

	/**
	 * Counts non-overlapping matches of str2 in the lowercased str1. str2 is not lowercased, so
	 * callers pass it in lower case. Example: ("100000C5AB100000C5", "100000c5") returns 2, and no
	 * match returns 0.
	 */
	public int showNumber(String str1, String str2) {

		int count = 0;
		int index = 0;
		while ((index = str1.toLowerCase().indexOf(str2, index)) != -1) {
			index = index + str2.length();
			count++;
		}
		return count;
	}



	private void filteringData() {
		// stringBuffer holds uppercase hex. Unless it has more than 10 characters and starts with
		// the frame prefix, it is discarded entirely, so a fragment that arrives before the prefix
		// is lost. Hex characters 8-9 give the whole frame length in bytes. Example: "0A" means
		// the frame is complete at 20 hex characters.
		if (stringBuffer.length() > 8 + 2 && "100000c5".equals(stringBuffer.substring(0, 8).toLowerCase())) {
			int length = Integer.valueOf(stringBuffer.toString().substring(8, 8 + 2), 16);
			// Exact length: the frame is checked through Command.verify and posted to mHandler.
			// The buffer is cleared whether or not it verified.
			if (stringBuffer.length() == length * 2) {
				int mLength = length * 2;

				Command c = new Command(stringBuffer.substring(0, mLength));
				//验证成功
				if (c.verify()) {
					String mTestStr = "";
					// Rebuilds the frame as two-character groups followed by "-", the format
					// mHandler splits.
					for (int i = 0; i < c.comStr.length(); i += 2) {
						mTestStr += c.comStr.substring(i, i + 2) + "-";
					}
					Message m = new Message();
					m.obj = mTestStr;
					mHandler.sendMessage(m);
				}
				stringBuffer.setLength(0);
			} else if (stringBuffer.length() > length * 2 && showNumber(stringBuffer.toString(), "100000c5") == 1) {
				if (!stringBuffer.substring(0, length * 2).equals(lastCommand)) {
					int mLength = length * 2;

					Command c = new Command(stringBuffer.substring(0, mLength));
					//验证成功
					if (c.verify()) {
						String mTestStr = "";
						for (int i = 0; i < c.comStr.length(); i += 2) {
							mTestStr += c.comStr.substring(i, i + 2) + "-";
						}
						Message m = new Message();
						m.obj = mTestStr;
						mHandler.sendMessage(m);
					}
				}
				lastCommand = stringBuffer.substring(0, length * 2);
				stringBuffer.setLength(0);
			} else if (showNumber(stringBuffer.toString(), "100000c5") > 1) {
				stringBuffer.setLength(0);
			}
		} else {
			stringBuffer.setLength(0);
		}

	}

	/**
	 * Hex of the last frame taken by the too-long branch of filteringData; only that branch reads
	 * or sets it.
	 */
	String lastCommand;

	/**
	 * The timers are static, so this stops the send loop for every instance. Nulling them lets
	 * onDescriptorWrite start a new loop.
	 */
	public void loadClose() {
		if (TimerOne != null) {
			TimerOne.cancel();
			TimerOne = null;
		}

		if (TimerTwo != null) {
			TimerTwo.cancel();
			TimerTwo = null;
		}
	}


	/**
	 * Returns whether GATT accepted the write. Any exception, including the one raised when
	 * mBluetoothGatt is null, gives false.
	 */
	public boolean writeCharacteristic(final BluetoothGattCharacteristic characteristic) {
		try {
			if (mBluetoothGatt == null && characteristic != null) {
				return false;
			}
			return mBluetoothGatt.writeCharacteristic(characteristic);
		} catch (Exception mE) {
			return false;
		}
	}

	/**
	 * Writes the first two and last two hex characters of userNumber into template bytes 7-8; for
	 * example "1234" gives 0x12 and 0x34. Byte 10 becomes the low 8 bits of the sum of bytes 4-9;
	 * a sum of 0x1A3 stores 0xA3. The BluetoothBuffer array is changed in place, and the dash-hex
	 * copy is queued for TimerOne.
	 */
	public void DataCommunAllBuffer(String userNumber) {
		byte[] mChanges = BluetoothBuffer.SysUserHealthAllBuffer;
		String mFirst = userNumber.substring(0, 2);
		String mLast = userNumber.substring(userNumber.length() - 2, userNumber.length());
		mChanges[7] = (byte) Integer.parseInt(mFirst, 16);
		mChanges[8] = (byte) Integer.parseInt(mLast, 16);
		int[] mAddInts = new int[]{4, 5, 6, 7, 8, 9};
		int mSumInt = 0;
		for (int i : mAddInts) {
			mSumInt += mChanges[i];
		}
		mChanges[10] = (byte) mSumInt;
		StringBuilder sb = new StringBuilder(mChanges.length);
		for (byte b : mChanges) {
			sb.append(String.format("%02X ", b).trim() + "-");
		}
		LOG.i(TAG, "增加发送命令：" + sb.toString());

		mSendDataList.add(sb.toString());
	}

	/**
	 * Same PIN and checksum steps as DataCommunAllBuffer, using the SysUserHealthBuffer template.
	 */
	public void DataCommunBuffer(String userNumber) {
		byte[] mChanges = BluetoothBuffer.SysUserHealthBuffer;
		String mFirst = userNumber.substring(0, 2);
		String mLast = userNumber.substring(userNumber.length() - 2, userNumber.length());
		mChanges[7] = (byte) Integer.parseInt(mFirst, 16);
		mChanges[8] = (byte) Integer.parseInt(mLast, 16);
		int[] mAddInts = new int[]{4, 5, 6, 7, 8, 9};
		int mSumInt = 0;
		for (int i : mAddInts) {
			mSumInt += mChanges[i];
		}
		mChanges[10] = (byte) mSumInt;
		StringBuilder sb = new StringBuilder(mChanges.length);
		for (byte b : mChanges) {
			sb.append(String.format("%02X ", b).trim() + "-");
		}
		LOG.i(TAG, "增加发送命令：" + sb.toString());

		mSendDataList.add(sb.toString());
	}


	private ArrayList<SysUserInfo> userInfos=new ArrayList<>();
	private int CountUserInfoSize;
	private int ReceiveUserInfoSize;
	/**
	 * Resets both counters and the user list before queuing, so records from an earlier round
	 * never mix into this one. The template is sent unchanged.
	 */
	public void QueryUserInfoBuffer() {
		ReceiveUserInfoSize=0;
		CountUserInfoSize=0;
		userInfos.clear();
		byte[] mChanges = BluetoothBuffer.QueryUserInfoBuffer;
		StringBuilder sb = new StringBuilder(mChanges.length);
		for (byte b : mChanges) {
			sb.append(String.format("%02X ", b).trim() + "-");
		}
		LOG.i(TAG, "增加发送命令：" + sb.toString());

		mSendDataList.add(sb.toString());
	}

	/**
	 * Same as DataCommunBuffer on the SysUserHealthBuffer2 template. Locale.ENGLISH keeps the hex
	 * digits ASCII under any default locale.
	 */
	public void DataCommunBuffer2(String userNumber) {
		byte[] mChanges = BluetoothBuffer.SysUserHealthBuffer2;
		String mFirst = userNumber.substring(0, 2);
		String mLast = userNumber.substring(userNumber.length() - 2, userNumber.length());
		mChanges[7] = (byte) Integer.parseInt(mFirst, 16);
		mChanges[8] = (byte) Integer.parseInt(mLast, 16);
		int[] mAddInts = new int[]{4, 5, 6, 7, 8, 9};
		int mSumInt = 0;
		for (int i : mAddInts) {
			mSumInt += mChanges[i];
		}
		mChanges[10] = (byte) mSumInt;
		StringBuilder sb = new StringBuilder(mChanges.length);
		for (byte b : mChanges) {
			sb.append(String.format(Locale.ENGLISH, "%02X ", b).trim() + "-");
		}
		LOG.i(TAG, "增加发送命令：" + sb.toString());
		mSendDataList.add(sb.toString());
	}


	/**
	 * Same as DataCommunBuffer2, using the SysUserHealthBuffer3 template.
	 */
	public void DataCommunBuffer3(String userNumber) {
		byte[] mChanges = BluetoothBuffer.SysUserHealthBuffer3;
		String mFirst = userNumber.substring(0, 2);
		String mLast = userNumber.substring(userNumber.length() - 2, userNumber.length());
		mChanges[7] = (byte) Integer.parseInt(mFirst, 16);
		mChanges[8] = (byte) Integer.parseInt(mLast, 16);
		int[] mAddInts = new int[]{4, 5, 6, 7, 8, 9};
		int mSumInt = 0;
		for (int i : mAddInts) {
			mSumInt += mChanges[i];
		}
		mChanges[10] = (byte) mSumInt;
		StringBuilder sb = new StringBuilder(mChanges.length);
		for (byte b : mChanges) {
			sb.append(String.format(Locale.ENGLISH, "%02X ", b).trim() + "-");
		}
		LOG.i(TAG, "增加发送命令：" + sb.toString());
		mSendDataList.add(sb.toString());
	}

	/**
	 * Writes at once and skips the queue, so there is no resend and no reply matching.
	 * mWriteCharacteristic must already be set by service discovery, or this throws.
	 */
	public void ResetBuffer() {

		byte[] mChanges = BluetoothBuffer.ResetBuffer;
		mWriteCharacteristic.setValue(mChanges);
		writeCharacteristic(mWriteCharacteristic);
	}

	/**
	 * Number of extra ConnectStatusBuffer writes that TimerOne still makes; it only ever counts
	 * down to 0.
	 */
	public int SendConnectStatusCountTimes = 2;

	/**
	 * PIN goes in bytes 9-10 and the schedule flag in byte 11 as 0 or 1. The hex round trip on
	 * sex, age, height and level returns the same int, and the cast keeps its low 8 bits; height
	 * 175 becomes 0xAF. Byte 18 is the checksum of bytes 4-17.
	 */
	public void AddUserInfo(String userNumber, int schedule, int sex, int age, int height, int level, int wantWeight) {
		SendConnectStatusCountTimes = 2;//用户信息发送后再发送连接状态

		LOG.i(TAG, "发送命令pin：" + userNumber);
		byte[] mChanges = BluetoothBuffer.AddUserInfoBuffer;
		String mFirst = userNumber.substring(0, 2);
		String mLast = userNumber.substring(userNumber.length() - 2, userNumber.length());
		mChanges[9] = (byte) Integer.parseInt(mFirst, 16);
		mChanges[10] = (byte) Integer.parseInt(mLast, 16);
		//日历
		mChanges[11] = (byte) (schedule==0?0x00:0x01);
		mChanges[12] = (byte) Integer.parseInt(Long.toHexString(sex), 16);
		mChanges[13] = (byte) Integer.parseInt(Long.toHexString(age), 16);
		mChanges[14] = (byte) Integer.parseInt(Long.toHexString(height), 16);
		mChanges[15] = (byte) Integer.parseInt(Long.toHexString(level), 16);
		String hexStr = Long.toHexString(wantWeight);
		// Pads with leading zeros so the first two and last two characters give the two weight
		// bytes. Example: 500 becomes "1f4", then "01f4", which gives 0x01 and 0xF4.
		for (int i = 4; i >= hexStr.length(); i--) {
			hexStr = "0" + hexStr;
		}
		String mFirst2 = hexStr.substring(0, 2);
		String mLast2 = hexStr.substring(hexStr.length() - 2, hexStr.length());
		mChanges[16] = (byte) Integer.parseInt(mFirst2, 16);
		mChanges[17] = (byte) Integer.parseInt(mLast2, 16);
		int[] mAddInts = new int[]{4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
		int mSumInt = 0;
		for (int i : mAddInts) {
			mSumInt += mChanges[i];
		}
		mChanges[18] = (byte) mSumInt;
		StringBuilder sb = new StringBuilder(mChanges.length);
		for (byte b : mChanges) {
			sb.append(String.format("%02X ", b).trim() + "-");
		}
		LOG.i(TAG, "增加发送命令：" + sb.toString());
		mSendDataList.add(sb.toString());
	}

	/**
	 * Writes the PIN bytes in reverse order compared with DelUserInfo: "1234" puts 0x34 in byte 9
	 * and 0x12 in byte 10. Both methods change the same DelUserInfoBuffer array, and the checksum
	 * covers bytes 4-17 as they stand.
	 */
	public void DelUserInfoBIA(String userNumber) {
		byte[] mChanges = BluetoothBuffer.DelUserInfoBuffer;
		String mFirst = userNumber.substring(0, 2);
		String mLast = userNumber.substring(userNumber.length() - 2, userNumber.length());

		mChanges[9] = (byte) Integer.parseInt(mLast, 16);
		mChanges[10] = (byte) Integer.parseInt(mFirst, 16);
		int[] mAddInts = new int[]{4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
		int mSumInt = 0;
		for (int i : mAddInts) {
			mSumInt += mChanges[i];
		}
		mChanges[18] = (byte) mSumInt;
		StringBuilder sb = new StringBuilder(mChanges.length);
		for (byte b : mChanges) {
			sb.append(String.format("%02X ", b).trim() + "-");
		}

		LOG.i(TAG, "增加发送命令：" + sb.toString());
		mSendDataList.add(sb.toString());
	}

	/**
	 * PIN in its stated order in bytes 9-10, followed by the checksum of bytes 4-17 into byte 18.
	 */
	public void DelUserInfo(String userNumber) {
		byte[] mChanges = BluetoothBuffer.DelUserInfoBuffer;
		String mFirst = userNumber.substring(0, 2);
		String mLast = userNumber.substring(userNumber.length() - 2, userNumber.length());
		mChanges[9] = (byte) Integer.parseInt(mFirst, 16);
		mChanges[10] = (byte) Integer.parseInt(mLast, 16);
		int[] mAddInts = new int[]{4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17};
		int mSumInt = 0;
		for (int i : mAddInts) {
			mSumInt += mChanges[i];
		}
		mChanges[18] = (byte) mSumInt;
		StringBuilder sb = new StringBuilder(mChanges.length);
		for (byte b : mChanges) {
			sb.append(String.format("%02X ", b).trim() + "-");
		}

		LOG.i(TAG, "增加发送命令：" + sb.toString());
		mSendDataList.add(sb.toString());
	}


	/**
	 * Values for mConnectionState and for mConnHandler message codes. STATE_CONNECTED is set on
	 * the link event, before services are discovered.
	 */
	public static final int STATE_DISCONNECTED = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_CONNECTED = 2;


	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothGatt mBluetoothGatt;
	private String mBluetoothDeviceAddress;
	private int mConnectionState = STATE_DISCONNECTED;

	private BluetoothGattCharacteristic mWriteCharacteristic;

	private BluetoothGattCharacteristic mNOTIFYCharacteristic;

	/**
	 * Service and characteristics are given as 16-bit values in the standard Bluetooth base UUID.
	 * A device without this service is disconnected during discovery.
	 */
	public final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	public final UUID CHARACTERISTIC_WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
	public final UUID CHARACTERISTIC_NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

	/**
	 * Must run before connect, which needs mContext and mBluetoothAdapter. The manager is cached,
	 * but the adapter is fetched again on every call.
	 */
	public boolean init(Context context) {
		this.mContext = context;
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				LOG.e(TAG, "Unable to init BluetoothManager.");
				return false;
			}
		}

		mBluetoothAdapter = mBluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			LOG.e(TAG, "Unable to obtain a BluetoothAdapter.");
			return false;
		}

		return true;
	}


	/**
	 * Rejected unless the state is DISCONNECTED, so a second call while connecting returns false.
	 * autoConnect is false, and from Android M the LE transport is forced. The state stays
	 * CONNECTING until mGattCallback reports a change.
	 */
	public synchronized boolean connect(final String address) {
		if (address == null) {
			return false;
		}

		if (mBluetoothAdapter == null) {
			LOG.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
			return false;
		}
		if ((mConnectionState != STATE_DISCONNECTED)) {
			return false;
		}
		final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			LOG.w(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback,
					BluetoothDevice.TRANSPORT_LE);
		} else {
			mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
		}
		LOG.d(TAG, "Trying to create a new connection.");
		mBluetoothDeviceAddress = address;
		mConnectionState = STATE_CONNECTING;
		return true;
	}


	/**
	 * The last 12 characters of deviceId become a colon-separated address. Example:
	 * "XYZ001122AABBCC" gives "00:11:22:AA:BB:CC". Fewer than 12 characters throws
	 * StringIndexOutOfBoundsException. Unlike connect, this always uses the default transport.
	 */
	public synchronized boolean connectDeviceId(String deviceId) {
		if (deviceId == null) {
			return false;
		}
		String address = deviceId.substring(deviceId.length() - 12, deviceId.length() - 10) +
			":" + deviceId.substring(deviceId.length() - 10, deviceId.length() - 8) +
			":" + deviceId.substring(deviceId.length() - 8, deviceId.length() - 6) +
			":" + deviceId.substring(deviceId.length() - 6, deviceId.length() - 4) +
			":" + deviceId.substring(deviceId.length() - 4, deviceId.length() - 2) +
			":" + deviceId.substring(deviceId.length() - 2, deviceId.length());


		if (mBluetoothAdapter == null || address == null) {
			LOG.w(TAG, "BluetoothAdapter not initialized or unspecified address.");
			return false;
		}
		if ((mConnectionState != STATE_DISCONNECTED)) {
			return false;
		}

		final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			LOG.w(TAG, "Device not found.  Unable to connect.");
			return false;
		}
		mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);
		LOG.d(TAG, "Trying to create a new connection.");
		mBluetoothDeviceAddress = address;
		mConnectionState = STATE_CONNECTING;
		return true;
	}

	/**
	 * 断开蓝牙连接
	 */
	public void disconnect() {
		// The state is reset before any check, so connect works again even when nothing was open.
		// Clearing mWriteCharacteristic stops TimerOne's writes. The gatt is closed later by
		// onConnectionStateChange.
		mConnectionState = STATE_DISCONNECTED;
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			LOG.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		setCharacteristicNotification(mNOTIFYCharacteristic, false);
		mNOTIFYCharacteristic = null;
		mWriteCharacteristic = null;
		mBluetoothGatt.disconnect();
	}


	/**
	 * Turns on local delivery, then writes the client characteristic configuration descriptor
	 * (0x2902). The notify value is used when the characteristic supports notify, otherwise the
	 * indicate value. Completion of that write reaches onDescriptorWrite. Returns false when GATT,
	 * the characteristic or the descriptor is missing.
	 */
	public boolean setCharacteristicNotification(
			BluetoothGattCharacteristic characteristic, boolean enabled) {
		try {
			if (mBluetoothAdapter == null || mBluetoothGatt == null || characteristic == null) {
				LOG.w(TAG, "BluetoothAdapter not initialized");
				return false;
			}
			mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);

			BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
			if (descriptor == null) {
				return false;
			}

			if (enabled) {
				if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
					descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				} else {
					descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
				}
			} else {
				descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			}
			LOG.w(TAG, "enabled:" + enabled);
			return mBluetoothGatt.writeDescriptor(descriptor);
		} catch (Exception mE) {
			return false;
		}
	}


	/**
	 * Full teardown: disables notifications, disconnects, closes, resets the state and stops the
	 * timers. With no gatt it returns at once and leaves the state and timers as they are.
	 */
	public void close() {
		LOG.i(TAG, "执行close mBluetoothGatt");
		if (mBluetoothGatt == null) {
			return;
		} else {
			setCharacteristicNotification(mNOTIFYCharacteristic, false);
			mNOTIFYCharacteristic = null;
			mWriteCharacteristic = null;
			mBluetoothGatt.disconnect();
		}
		mBluetoothGatt.close();
		mBluetoothGatt = null;
		mConnectionState = STATE_DISCONNECTED;
		loadClose();

	}


	/**
	 * The result arrives in onCharacteristicRead, which does nothing with it.
	 */
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			LOG.w(TAG, "BluetoothAdapter not initialized");
			return;
		}
		mBluetoothGatt.readCharacteristic(characteristic);
	}


	/**
	 * Returns one of the STATE_ constants.
	 */
	public int ismConnect() {
		return mConnectionState;
	}


	/**
	 * Null until connect has created a gatt.
	 */
	public List<BluetoothGattService> getSupportedGattServices() {
		if (mBluetoothGatt == null) return null;

		return mBluetoothGatt.getServices();
	}


	private Context mContext;

	/**
	 * msg.what carries the connection state; STATE_CONNECTING has no case and sends no status.
	 */
	private Handler mConnHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case STATE_DISCONNECTED:
					if (mOnServiceDisplayStatus != null) {
						mOnServiceDisplayStatus.OnStatus("result-status-disconnect");
					}
					break;
				case STATE_CONNECTED:
					if (mOnServiceDisplayStatus != null) {
						mOnServiceDisplayStatus.OnStatus("result-status-connect");
					}
					break;
			}
		}
	};


	public void setOnServiceDisplayStatus(OnServiceDisplayStatus mod) {
		this.mOnServiceDisplayStatus = mod;
	}

	OnServiceDisplayStatus mOnServiceDisplayStatus;


	public interface OnServiceDisplayDATA {
		public void OnDATA(JSONObject mString);

	}

	/**
	 * Hex text built from notifications over several callbacks; filteringData either takes a frame
	 * from it or discards it.
	 */
	private StringBuffer stringBuffer=new StringBuffer();
	//用户信息
	public interface OnAllUserInfoDATA {
		public void OnUsers(ArrayList<SysUserInfo> userInfos,boolean isComplete,int allCounts);
	}
	OnAllUserInfoDATA mOnAllUserInfoDATA;
	OnServiceDisplayDATA mOnServiceDisplayDATA;


	public interface OnServiceDisplayStatus {
		public void OnStatus(String str);

	}

	public void setOnServiceDisplayDATA(OnServiceDisplayDATA mod) {
		this.mOnServiceDisplayDATA = mod;
	}

	public void setOnAllUserInfoDATA(OnAllUserInfoDATA mod){
		this.mOnAllUserInfoDATA=mod;
	}

	/**
	 * Outgoing commands as dash-separated hex. The head is resent every 600 ms until deleteCommand
	 * removes it. It is cleared on connect and disconnect, and it is read by the timer thread and
	 * changed by handler and caller threads.
	 */
	private List<String> mSendDataList = new ArrayList<String>();
	/**
	 * Static, so every instance shares one send loop.
	 */
	public static Timer TimerOne;
	public static Timer TimerTwo;

	/**
	 * Created lazily by addDeviceListener; it gets connect and disconnect events with the device
	 * address.
	 */
	List<BleDeviceListener> mBleDeviceListeners;


	/**
	 * Binder callbacks that move the connection state machine forward and feed incoming bytes into
	 * filteringData.
	 */
	class CoreBluetoothGattCallback extends BluetoothGattCallback {

		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
			LOG.e(TAG, "status: " + status + " newState: " + newState);

			// Service discovery is delayed 300 ms through mConnHandler. The state becomes
			// CONNECTED and the queue is emptied at once, but the status and listener events wait
			// until onServicesDiscovered finds both characteristics.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				mConnHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						gatt.discoverServices();

						LOG.i(TAG, "Connected to GATT server.");
						LOG.i(TAG, "Attempting to start service discovery:");

					}
				}, 300);
				mConnectionState = STATE_CONNECTED;
				mSendDataList.clear();
			} else {
				// Any state other than connected counts as a disconnect. It sends the status,
				// notifies listeners with the address and GATT status, closes the gatt, empties
				// the queue and stops the send loop.
				mConnectionState = STATE_DISCONNECTED;
				// 发送连接断开的消息
				mConnHandler.sendEmptyMessage(mConnectionState);
				if (mBleDeviceListeners != null) {
					for (BleDeviceListener mListener : mBleDeviceListeners) {
						mListener.onDisconnected(gatt.getDevice().getAddress(), status);
					}
				}
				mBluetoothGatt.close();
				mSendDataList.clear();
				loadClose();
			}

		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			try {
				if (status == BluetoothGatt.GATT_SUCCESS) {
					// Without the fff0 service the link is dropped; otherwise the callback's gatt
					// becomes the current one.
					if (gatt == null || gatt.getService(SERVICE_UUID) == null) {
						disconnect();
						return;
					} else {
						mBluetoothGatt = gatt;
					}
					List<BluetoothGattCharacteristic> mBluetoothGattCharacteristics = gatt.getService(SERVICE_UUID).getCharacteristics();
					for (BluetoothGattCharacteristic mCharacteristic : mBluetoothGattCharacteristics) {
						// Because && binds tighter than ||, this matches a fff2 characteristic, a
						// fff1 or ffb2 characteristic that can notify, or any characteristic that
						// can indicate. Each match enables notifications, and the last match wins.
						if (mCharacteristic.getUuid().toString().startsWith("0000fff2")
								|| (mCharacteristic.getUuid().toString().startsWith("0000fff1")
								|| mCharacteristic.getUuid().toString().startsWith("0000ffb2"))
								&& (mCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
								|| (mCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0
								) {
							mNOTIFYCharacteristic = mCharacteristic;
							setCharacteristicNotification(
									mNOTIFYCharacteristic, true);
						}


						// A fff1, fff2 or ffb2 characteristic with either write property becomes
						// the write target; the last match wins.
						if ((mCharacteristic.getUuid().toString().startsWith("0000fff2")
								|| mCharacteristic.getUuid().toString().startsWith("0000fff1")
								|| mCharacteristic.getUuid().toString().startsWith("0000ffb2"))) {
							if ((mCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
									|| (mCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0)
								mWriteCharacteristic = mCharacteristic;
						}
					}
					// Both characteristics must be found before the connected status and listener
					// events are sent; otherwise the link is dropped.
					if (mNOTIFYCharacteristic != null && mWriteCharacteristic != null) {
						mConnectionState = STATE_CONNECTED;

						mConnHandler.sendEmptyMessage(mConnectionState);
						LOG.i(TAG, "连接成功");
						if (mBleDeviceListeners != null) {
							for (BleDeviceListener mListener : mBleDeviceListeners) {
								mListener.onConnected(gatt.getDevice().getAddress());
							}
						}
					} else {
						LOG.i(TAG, "cant find the notify and write");
						disconnect();
					}
				} else {
					disconnect();
				}
			} catch (ConcurrentModificationException mE) {
				mE.printStackTrace();
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
										  BluetoothGattCharacteristic characteristic, int status) {

			// Only logs; a queued command is removed by a reply, not by write completion.
			LOG.e(TAG, "onCharacteristicWrite" + HexUtil.bytesToHexString(characteristic.getValue()));
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
											BluetoothGattCharacteristic characteristic) {
			// Each byte is appended to stringBuffer as two uppercase hex characters. filteringData
			// runs after every notification, even one with no value.
			byte[] values = characteristic.getValue();
			if (values != null) {
				StringBuffer sbu = new StringBuffer(values.length);
				for (byte b : values) {
					String str = String.format("%02X ", b).trim();
					stringBuffer.append(str);
					sbu.append(str);
				}
				LOG.d(TAG, "onCharacteristicChanged: " +sbu.toString());
			}
			filteringData();


		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
										 BluetoothGattCharacteristic characteristic, int status) {
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			// The send loop starts only when both timers are null. While it runs, later descriptor
			// writes leave it alone.
			super.onDescriptorWrite(gatt, descriptor, status);
			if (TimerOne == null && TimerTwo == null) {
				loadStart();
			}

		}

	}

	/**
	 * Duplicates are not checked, so a listener added twice gets each event twice.
	 */
	public void addDeviceListener(BleDeviceListener mo) {
		if (mBleDeviceListeners == null) {
			mBleDeviceListeners = new ArrayList<>();
		}
		mBleDeviceListeners.add(mo);
	}

	public void removeDeviceListener(BleDeviceListener mo) {
		if (mBleDeviceListeners != null) {
			mBleDeviceListeners.remove(mo);
		}
	}
	/**
	 * Field initializers run in text order. This one is set when the object is built, well before
	 * connect passes it to connectGatt.
	 */
	private BluetoothGattCallback mGattCallback=new CoreBluetoothGattCallback();


}
