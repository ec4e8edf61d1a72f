/*
 * Connects the Unity game to a game SDK reached through GPApiFactory.getGPApi(); onCreate
 * initializes it, and the Unity-facing overrides call the matching SDK method, most of them after
 * calling the base class. Successful login results go back to Unity as query-string-like payloads
 * through U3DInterface.SendMessage. Payment and player-info calls read role, zone, balance and VIP
 * fields from the base class, so those must be set first. Activity lifecycle callbacks from
 * onStart to onActivityResult are also passed on to the SDK.
 */
package com.lanbevex.sstx.qipagp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.veltevio.sdk.access.GPApiFactory;
import com.veltevio.sdk.access.GPExitResult;
import com.veltevio.sdk.access.GPPayResult;
import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.GPSDKInitResult;
import com.veltevio.sdk.access.GPSDKPlayerInfo;
import com.veltevio.sdk.access.GPUploadPlayerInfoResult;
import com.veltevio.sdk.access.GPUserResult;
import com.veltevio.sdk.access.IGPExitObsv;
import com.veltevio.sdk.access.IGPPayObsv;
import com.veltevio.sdk.access.IGPSDKInitObsv;
import com.veltevio.sdk.access.IGPUploadPlayerInfoObsv;
import com.veltevio.sdk.access.IGPUserObsv;
import com.unity3d.player.UnityPlayer;
import com.lanbevex.sstx.CommonActivityWithJPush;
import com.lanbevex.sstx.MessageType;
import com.lanbevex.sstx.U3DInterface;

public class MainActivity extends CommonActivityWithJPush {
	/**
	 * appid and appkey are passed to initSdk in onCreate; channel becomes the r= value in the
	 * login payloads.
	 */
	String appid = "YOUR_APP_ID";
	String appkey = "YOUR_APP_KEY";
	String channel = "qipa";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logging is turned off and the activity is registered with the SDK before initSdk runs.
		// The init callback does nothing for any error code, so Unity is not told when init fails.
		GPApiFactory.getGPApi().setLogOpen(false);
		GPApiFactory.getGPApi().onCreate(this);
		GPApiFactory.getGPApi().initSdk(this, this.appid, this.appkey, new IGPSDKInitObsv() {
			@Override
			public void onInitFinish(GPSDKInitResult initResult) {
				switch (initResult.mInitErrCode) {
				default:
					break;
				}
			}
		});
	}

	@Override
	public void Login() {
		super.Login();
		// The SDK login is posted to the UI thread of Unity's current activity.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GPApiFactory.getGPApi().login(MainActivity.this, new IGPUserObsv() {
					@Override
					public void onFinish(GPUserResult result) {
						switch (result.mErrCode) {
						case 0:
							String uid = GPApiFactory.getGPApi().getLoginUin();
							String token = GPApiFactory.getGPApi().getLoginToken();

							// Only error code 0 reaches Unity. For example, uin 123 and token abc
							// give r=qipa&uin=123&token=abc, sent as ON_LOGIN.
							String userInfo = "r=" + MainActivity.this.channel + "&uin=" + uid + "&token=" + token;
							U3DInterface.SendMessage(MessageType.ON_LOGIN, userInfo);
							break;
						default:
							break;
						}
					}
				});
			}
		});
	}

	@Override
	public void Pay(String payInfo) {
		super.Pay(payInfo);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GPSDKGamePayment payParam = new GPSDKGamePayment();
				// payInfo needs at least three space-separated tokens: item id, an integer amount
				// and a reserved value. Fewer tokens throw ArrayIndexOutOfBoundsException, and a
				// non-integer amount throws NumberFormatException on the UI thread.
				String[] arrayInfo = payInfo.split(" ");
				payParam.mCurrentActivity = MainActivity.this;
				// For payInfo "gem 6 extra", the count is 60, mItemId is gem and mReserved is
				// extra; the price and rate below are fixed.
				payParam.mItemCount = (10 * Integer.parseInt(arrayInfo[1]));
				payParam.mItemId = arrayInfo[0];
				payParam.mItemName = "元宝";
				payParam.mItemOrigPrice = 0.1F;
				payParam.mItemPrice = 0.1F;
				payParam.mPaymentDes = "游戏充值道具";
				payParam.mPlayerId = MainActivity.this.roleId;
				payParam.mPlayerNickName = MainActivity.this.roleName;
				payParam.mRate = 10.0F;
				payParam.mReserved = arrayInfo[2];
				// The serial is the fixed prefix followed by the current time in milliseconds.
				payParam.mSerialNumber = ("guopan" + System.currentTimeMillis());
				payParam.mServerId = MainActivity.this.zoneId;
				payParam.mServerName = MainActivity.this.zoneName;
				// No pay result is passed to Unity for any error code.
				GPApiFactory.getGPApi().buy(payParam, new IGPPayObsv() {
					@Override
					public void onPayFinish(GPPayResult result) {
						switch (result.mErrCode) {
						default:
							break;
						}
					}
				});
			}

		});
	}

	@Override
	public void ShowCenter() {
		super.ShowCenter();
		// Unlike Login, reLogin is called on the calling thread. On code 0 the payload uses the
		// key uid instead of uin, adds accountName, and is sent as ON_CHANGE_USER.
		GPApiFactory.getGPApi().reLogin(this, new IGPUserObsv() {
			@Override
			public void onFinish(GPUserResult result) {
				switch (result.mErrCode) {
				case 0:
					String uid = GPApiFactory.getGPApi().getLoginUin();
					String token = GPApiFactory.getGPApi().getLoginToken();
					String accountName = GPApiFactory.getGPApi().getAccountName();
					String userInfo = "r=" + MainActivity.this.channel + "&uid=" + uid + "&token=" + token
							+ "&accountName=" + accountName;
					U3DInterface.SendMessage(MessageType.ON_CHANGE_USER, userInfo);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void Init() {
		super.Init();
		// Calls the Unity methods CheckLoginOut and CheckShowCenter, each with the argument true.
		U3DInterface.Call("CheckLoginOut", "true");
		U3DInterface.Call("CheckShowCenter", "true");
	}

	@Override
	public void CreateRole(String roleData) {
		super.CreateRole(roleData);
		GPSDKPlayerInfo sdkPlayerInfo = new GPSDKPlayerInfo();
		// roleData goes only to the base class; the player info is built from fields. A null or
		// non-numeric balance string makes Float.parseFloat throw before the SDK is called.
		sdkPlayerInfo.mBalance = Float.parseFloat(this.balance);
		sdkPlayerInfo.mGameLevel = this.roleLevel;
		sdkPlayerInfo.mGameVipLevel = this.vip;
		sdkPlayerInfo.mPartyName = this.partyName;
		sdkPlayerInfo.mPlayerId = this.roleId;
		sdkPlayerInfo.mPlayerNickName = this.roleName;
		sdkPlayerInfo.mServerId = this.zoneId;
		sdkPlayerInfo.mServerName = this.zoneName;
		// The upload result is ignored.
		GPApiFactory.getGPApi().createPlayerInfo(sdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
			@Override
			public void onUploadFinish(GPUploadPlayerInfoResult result) {
			}
		});
	}

	@Override
	public void UpdatePlayerInfo(String playerInfo) {
		super.UpdatePlayerInfo(playerInfo);
		GPSDKPlayerInfo sdkPlayerInfo = new GPSDKPlayerInfo();
		// Builds the same fields as CreateRole, but sends them with uploadPlayerInfo; playerInfo
		// itself goes only to the base class.
		sdkPlayerInfo.mBalance = Float.parseFloat(this.balance);
		sdkPlayerInfo.mGameLevel = this.roleLevel;
		sdkPlayerInfo.mGameVipLevel = this.vip;
		sdkPlayerInfo.mPartyName = this.partyName;
		sdkPlayerInfo.mPlayerId = this.roleId;
		sdkPlayerInfo.mPlayerNickName = this.roleName;
		sdkPlayerInfo.mServerId = this.zoneId;
		sdkPlayerInfo.mServerName = this.zoneName;
		GPApiFactory.getGPApi().uploadPlayerInfo(sdkPlayerInfo, new IGPUploadPlayerInfoObsv() {
			@Override
			public void onUploadFinish(GPUploadPlayerInfoResult result) {
			}
		});
	}

	@Override
	public void Exit() {
		// The base Exit is not called. Only result code 1 finishes the activity and ends the
		// process; any other code leaves the game running.
		GPApiFactory.getGPApi().exit(new IGPExitObsv() {
			@Override
			public void onExitFinish(GPExitResult exitResult) {
				switch (exitResult.mResultCode) {
				case 1:
					MainActivity.this.finish();
					System.exit(0);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void LoginOut() {
		super.LoginOut();
		// ON_LOGOUT with a null payload is sent as soon as logout returns, without waiting for any
		// SDK callback.
		GPApiFactory.getGPApi().logout();
		U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle override from here on calls super first, then passes the activity to the
		// SDK method with the same name.
		GPApiFactory.getGPApi().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GPApiFactory.getGPApi().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GPApiFactory.getGPApi().onResume(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GPApiFactory.getGPApi().onNewIntent(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GPApiFactory.getGPApi().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GPApiFactory.getGPApi().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GPApiFactory.getGPApi().onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GPApiFactory.getGPApi().onActivityResult(this, requestCode, resultCode, data);
	}
}
