/*
 * Keeps an MQTT push connection alive from a background Android service: it fetches connection
 * parameters from a server, connects to the broker, fetches and subscribes to topics, and hands
 * arrived messages either to a notifier or to the host app by broadcast. Intents for start,
 * reconnect and stop enter onStartCommand and lead to connect(), which requests parameters on a
 * worker thread and then posts MSG_CONNECT to the Handler. The Handler starts another worker that
 * builds an MQTTConnection; its constructor connects and calls getPushAndSubTopic, which posts
 * MSG_SUBSCRIBE back so subscribeTopic runs. The static mqttClient, connection and
 * pushConnectParam are shared by these threads, and lock and connectLock guard creating the
 * connection. A repeating RECONNECT_ACTION alarm re-enters onStartCommand, and screen on and off
 * broadcasts gate and trigger reconnects.
 */
package com.melvenia.pushSdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.melvenia.loginsdk.util.AESUtils;
import com.melvenia.enums.BroadcastTypeEnum;
import com.melvenia.enums.PushIdelTypeEnum;
import com.melvenia.enums.PushSubTypeEnum;
import com.melvenia.help.DeviceInfo;
import com.melvenia.help.PushNotifier;
import com.melvenia.help.PushPrefs;
import com.melvenia.help.PushTopicManager;
import com.melvenia.request.PushApi;
import com.melvenia.request.bean.BaseBean;
import com.melvenia.request.bean.ResponseBean;
import com.melvenia.request.model.PushConnectParam;
import com.melvenia.request.model.PushInfoItem;
import com.melvenia.request.model.PushStatus;
import com.melvenia.request.model.PushSubscribe;
import com.melvenia.request.model.PushSubscribeItem;
import com.melvenia.threadfactory.ThreadPools;
import com.melvenia.utils.DateFormatter;
import com.melvenia.utils.Logger;
import com.melvenia.utils.StringUtils2;
import com.hisunflytone.encryptlib.EncryptManager;
import com.ibm.micro.client.mqttv3.MqttCallback;
import com.ibm.micro.client.mqttv3.MqttClient;
import com.ibm.micro.client.mqttv3.MqttClientPersistence;
import com.ibm.micro.client.mqttv3.MqttConnectOptions;
import com.ibm.micro.client.mqttv3.MqttDeliveryToken;
import com.ibm.micro.client.mqttv3.MqttException;
import com.ibm.micro.client.mqttv3.MqttMessage;
import com.ibm.micro.client.mqttv3.MqttTopic;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

/**
 * notificationShowSuccess is the INotificationShow callback; here it turns a shown notification
 * into a broadcast to the host app.
 */
public class PushService extends Service implements INotificationShow
{

	/**
	 * Used both by the repeating alarm from startAlarmDaemonConn and by the screen-on receiver;
	 * either way it re-enters onStartCommand.
	 */
	private static final String RECONNECT_ACTION = "PUSH_RECONNECT";// 重连广播
	/**
	 * onCreate broadcasts this to the service itself, and the receiver that gets it arms a
	 * repeating alarm that starts the service with no action.
	 */
	private static final String KEEP_ALIVE_ACTION = "KEEP_ALIVE_PUSH_SERVICE";// 广播接收器，处理唤醒Service
	public static final String PUSH_START_ACTION = "PUSH_START"; // 启动push 广播常量
	public static final String PUSH_STOP_ACTION = "PUSH_STOP"; // 停止push 广播常量
	public static final String NOTIFICATION_SUCCESS_ACTION = "notification_success";// 通知栏通知发出成功并且被点击广播

	/**
	 * Set in onCreate and again on each onStartCommand; the static buildConnectKey reads it, and
	 * getContext falls back to it.
	 */
	private static Context serviceContext;// 上下文常量

	private static AlarmManager alarmManager;

	private static WeakReference<Context> contextRef;// 上下文弱引用

	/**
	 * Null means no connection object has been built yet; the start path picks between refetching
	 * topics and a full connect() on this, not on whether the broker link is up.
	 */
	private static MQTTConnection connection;

	/**
	 * Built in the constructor, so it uses the looper of the thread that creates the service, the
	 * main thread; workers post MSG_CONNECT and MSG_SUBSCRIBE to it.
	 */
	public Handler mHnadler;
	private PushServiceBroadcastReceiver keepAliveReceiver;
	private static final int MSG_CONNECT = 1;
	private static final int MSG_SUBSCRIBE = 2;
	private static final int MSG_NONE = 3;

	private ConnectivityManager connectivityManager;

	/**
	 * Replaced by every new MQTTConnection; isMqttClientConnected tests it for null and
	 * isConnected.
	 */
	private static MqttClient mqttClient = null;
	/**
	 * Normal repeat of the reconnect alarm; HOUR_INTERVAL applies after a failed parameter request
	 * and DAY_INTERVAL when the daemon is being switched off.
	 */
	private static final long RECONNECT_INTERVAL = 59 * 1000L;// 断线重连间隔时间
	private static final long HOUR_INTERVAL = 60 * 60 * 1000L;// 1小时
	private static final long DAY_INTERVAL = 24 * 60 * 60 * 1000L;// 1天
	private static final long MINUTE_INTERVAL = 1 * 60 * 1000L;// 1分钟

	
	/**
	 * Null until the first successful parameter request and reset to null on any failed one;
	 * pushAddress, userName, password, keepAlive and pushQos are read from it.
	 */
	public static PushConnectParam pushConnectParam = null;
	private ScreenStatusReceiver screenReceiver;
	/**
	 * Becomes false after a failed parameter request; together with connectStarted it stretches
	 * the reconnect alarm to one hour.
	 */
	private boolean connectParamValid = true;
	private boolean connectStarted = false;// 是否已发起过连接
	/**
	 * Last value passed to startAlarmDaemonConn; the alarm is rescheduled only when the requested
	 * state differs from this.
	 */
	private boolean daemonActive = false; // 守护线程运行状态
	/**
	 * Kept by ScreenStatusReceiver; while false, RECONNECT_ACTION does nothing.
	 */
	private boolean screenOn = true;
	/**
	 * Copied from the parameters when a connection is built and used as the QoS of every
	 * subscription.
	 */
	private int pushQos = 0;

	// persistence 接口用来恢复message发送和message接收，特别是QOS 1 and 2
	MqttClientPersistence persistence = null;

	/**
	 * Guards the check-then-act on connection in onStartCommand, resumeConnection, stop and the
	 * MSG_CONNECT case.
	 */
	private Object lock = new Object();

	/**
	 * Held by the connecting worker while it rechecks the client and builds the connection, so two
	 * queued MSG_CONNECT messages cannot both create a client.
	 */
	private Object connectLock = new Object();

	public PushService()
	{

		mHnadler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				switch (msg.what)
				{
				case MSG_CONNECT:
					// clientId new MQTTConnection
					final String clientId = (String) msg.obj;

					// Only a non-empty pushAddress leads to a connection; otherwise the message is
					// logged and dropped.
					if (pushConnectParam != null && pushConnectParam.pushAddress != null
							&& !"".equals(pushConnectParam.pushAddress))
					{
						synchronized (lock)
						{
							// First check, under lock, avoids queueing work when already
							// connected; the second check inside the worker covers another worker
							// connecting in between.
							if (!isMqttClientConnected(mqttClient))
							{
								ThreadPools.execute(new Runnable() {
									public void run()
									{
										synchronized (connectLock)
										{
											if (isMqttClientConnected(mqttClient))
											{
												return;
											}
											try
											{
												// The constructor catches all of its own exceptions,
												// so connection is assigned even when the broker
												// connect inside it failed.
												connection = new MQTTConnection(pushConnectParam.pushAddress,
														clientId);
											}
											catch (MqttException e)
											{
												Logger.info("MqttException: "
														+ (e.getMessage() != null ? e.getMessage() : "NULL"));
											}
										}

									}
								});

							}

						}
					}
					else
					{
						Logger.info(" when  new MQTTConnection and pushConnectParam == null");
					}

					break;

				case MSG_SUBSCRIBE:

					// Only getPushAndSubTopic sends this, and only after it has saved a non-empty
					// topic list.
					subscribeTopic();// 订阅过程

					break;

				// Sent when the topic fetch failed or returned no topics; it is deliberately
				// ignored.
				case MSG_NONE:

					break;

				default:
					break;
				}
			}
		};

	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Logger.info("onBind ...");

		// Returning null makes the service unbindable; it is driven only by start intents.
		return null;
	}

	/**
	 * 服务第一次创建的时候调用
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		Logger.info("onCreate...");

		serviceContext = this;
		 
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); // 获取网络连接管理对象

		//注册广播
		keepAliveReceiver = new PushServiceBroadcastReceiver();
		// The receiver is registered before the broadcast below so that the service's own
		// KEEP_ALIVE broadcast reaches it and arms the keep-alive alarm on each create.
		IntentFilter filter = new IntentFilter();
		filter.addAction(KEEP_ALIVE_ACTION);
		registerReceiver(keepAliveReceiver, filter);
		sendBroadcast(new Intent(KEEP_ALIVE_ACTION));

		// Screen on and off broadcasts reach only receivers registered at runtime, so this
		// registration is what feeds screenOn.
		screenReceiver = new ScreenStatusReceiver();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_SCREEN_ON);
		iFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, iFilter);
	}
	
	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		serviceContext = this;
		Logger.info("onStartCommand ...");
		// A null intent or one without an action, such as the keep-alive alarm's, falls through
		// and only the superclass result is returned.
		if (intent != null && intent.getAction() != null)
		{
			String action = intent.getAction();

			if (action.equals(PUSH_START_ACTION))
			{
				Logger.info(" ... onStartCommand method and exe PUSH_START_ACTION ...");

				// Connected already means nothing to do; otherwise an existing connection object
				// only refetches topics, and a missing one triggers a full connect().
				if (!isMqttClientConnected(mqttClient))
				{

					Logger.info("onStartCommand method and mqttClient == null or !mqttClient.isConnected()");

					synchronized (lock)
					{
						if (connection != null)
						{
							try
							{
								if (pushConnectParam != null && pushConnectParam.isNeedSubscribe())
								{
									connection.getPushAndSubTopic();
								}
							}
							catch (MqttException e)
							{
								e.printStackTrace();
							}

						}
						else
						{
							connect();
						}
					}
					// Has an effect only if the daemon was inactive; it then arms the RECONNECT
					// alarm.
					startAlarmDaemonConn(true);// 开启守护线程
				}
				else
				{

					Logger.info("onStartCommand method and mqttClient.isConnected()");
				}
			}
			else if (action.equals(RECONNECT_ACTION))
			{
				Logger.info(" ... onStartCommand method and exe PUSH_RECONNECT_ACTION ...");

				// While the screen is off the alarm's reconnect is skipped; the screen-on receiver
				// sends a fresh reconnect once the screen wakes.
				if (screenOn)
				{
					if (!isMqttClientConnected(mqttClient))
					{

						Logger.info("刚刚检查了mqttClient连接状态，连接断开，需要连接");
						// Unlike the start path, this always goes through connect(), so parameters
						// may be rechecked or refetched.
						connect();

					}
					else
					{
						Logger.info("刚刚检查了mqttClient连接状态，目前一直保持连接");
					}

				}
				else
				{
					Logger.info("重连时， 手机正在休眠...");
				}

			}
			else if (action.equals(PUSH_STOP_ACTION))
			{
				Logger.info(" ... onStartCommand method and exe PUSH_STOP_ACTION ...");

				// stop unregisters the screen receiver, cancels the alarm and disconnects; the
				// keep-alive receiver is unregistered later in onDestroy.
				stop();
				this.stopSelf();
			}

		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Logger.info("onDestroy...");

		if (keepAliveReceiver != null)
		{
			unregisterReceiver(keepAliveReceiver);
		}

		// When the flag is set, cancels the alarm that starts the service with no action, which
		// matches the keep-alive alarm's intent; the flag is then reset so the next destroy counts
		// as "other" unless set again.
		if (PushPrefs.isShutDown())
		{
			Logger.info("onDestroy by user");

			if (alarmManager != null)
			{
				Intent alarmIntent = new Intent(this, PushService.class);
				PendingIntent pendIntent = PendingIntent.getService(this, 0, alarmIntent, 0);
				alarmManager.cancel(pendIntent);
			}

		}
		else
		{
			Logger.info("onDestroy by other");
		}

		// 置空
		PushPrefs.setShutDown(false);
	}

	/**
	 * Sets the shut-down flag before asking for a reconnect, so a later onDestroy will cancel the
	 * keep-alive alarm.
	 */
	private static void sendReconnectAction(Context context)
	{

		Logger.info("exe actionReconnect");
		Intent intent = new Intent(context, PushService.class);

		PushPrefs.setShutDown(true);
		intent.setAction(RECONNECT_ACTION);
		context.startService(intent);
	}

	private boolean isNetworkConnected()
	{
		// Null when no network is active, which counts as not connected.
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		if (activeNetwork == null)
		{
			return false;
		}
		return activeNetwork.isConnected();
	}


	/**
	 * Same choice as the PUSH_START branch: refetch topics on an existing connection object,
	 * otherwise run a full connect().
	 */
	private void resumeConnection()
	{
		synchronized (lock)
		{
			if (connection != null)
			{
				try
				{
					if (pushConnectParam != null && pushConnectParam.isNeedSubscribe())
					{
						connection.getPushAndSubTopic();
					}
				}
				catch (MqttException e)
				{
					e.printStackTrace();
				}

			}
			else
			{
				connect();
			}
		}
	}

	/**
	 * Shares the instance monitor with connect(); any exception is swallowed so that stopSelf in
	 * the caller still runs.
	 */
	private synchronized void stop()
	{
		try
		{
			if (screenReceiver != null)
			{
				unregisterReceiver(screenReceiver);
			}

			cancelReconnect();
			synchronized (lock)
			{
				if (connection != null)
				{
					Logger.info("exe stop and mConnection != null and exe mConnection.disconnect();");

					connection.disconnect();
					// Clearing the object makes the next start take the full connect() path.
					connection = null;
				}

			}

		}
		catch (Exception e)
		{
		}
	}

	/**
	 * mqtt连接
	 */
	private synchronized void connect()
	{
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo(); // 获取当前的可用网络信息对象
		// Without an active network nothing is attempted and the alarm state is left unchanged.
		boolean isNetConnected = networkInfo == null ? false : networkInfo.isConnected(); // 判断网络是否可用
		if (isNetConnected)
		{

			PushNotifier notifier = PushNotifier.getInstance(this);
			// The id comes from the stored app id and user id; null stops the attempt here.
			final String clientId = getClientId(notifier);

			if (clientId != null)
			{
				Logger.info("exe connect and ClientId is :" + clientId);

				// Marks that at least one attempt began; startAlarmDaemonConn uses it to pick the
				// hourly interval after failures.
				connectStarted = true;

				ThreadPools.execute(new Runnable() {

					@Override
					public void run()
					{
						boolean needActiveAlarm = false;// 需要开启守护线程

						PushApi api = new PushApi(PushService.this);
						String oldConnParam = PushPrefs.getSdkConnectParams();

						// Parameters are fetched when none are held, when the stored fetch time
						// has expired, or when the connect key has changed; only otherwise are the
						// held ones reused.
						if (pushConnectParam == null)
						{
							Logger.info("请求mqtt连接参数中...");
							// 首次连接请求push地址
							exeGetPushConnParam(api, clientId, new Date().getTime());
							needActiveAlarm = false;
						}
						else
						{
							// 不是第一次连接了
							long currTime = new Date().getTime();
							if (DateFormatter.isExpired(PushPrefs.getConnTime(), currTime))
							{
								// 超出有效期，重新获取连接参数
								Logger.info("连接参数超出有效期，需要重新获取连接参数");

								exeGetPushConnParam(api, clientId, currTime);
								needActiveAlarm = true;
							}
							else
							{
								// The key combines client id, e-mail user id, subscriber id and
								// IMEI, so a new SIM or login forces a new request.
								if (!buildConnectKey(clientId).equals(oldConnParam))
								{
									exeGetPushConnParam(api, clientId, currTime);
								}
								else
								{
									// 使用保存在内存的连接参数
									Logger.info("使用保存在内存的链接参数");
									needActiveAlarm = true;
								}
								needActiveAlarm = true;
							}
						}
						// Null here means the request just failed; needActiveAlarm then keeps its
						// branch value, so a failed first fetch leaves the alarm off while a
						// failed refetch keeps it on at the hourly interval.
						if (pushConnectParam != null)
						{

							// The server can turn MQTT off; the daemon is then switched off and
							// its alarm falls back to once a day.
							if (pushConnectParam.isNeedConnect())
							{
								Logger.info("mHnadler 调度去连接mqtt");
								// 请求连接
								Message msg = mHnadler.obtainMessage();
								msg.obj = clientId;
								msg.what = MSG_CONNECT;
								mHnadler.sendMessage(msg);
								needActiveAlarm = true;
							}
							else
							{
								needActiveAlarm = false;
								Logger.info("服务端已配置成无需连接mqtt");
							}
						}
						startAlarmDaemonConn(needActiveAlarm);// 守护线程
					}
				});
			}
			else
			{
				Logger.info("ClientId ID not found.");
			}
		}
		else
		{
			Logger.info("Network is unAvailable");
		}
	}

	/**
	 * 设置开启 检查 连接 线程
	 */
	public void startAlarmDaemonConn(boolean activeAlarm)//开启或关闭守护线程
	{
		// Example: activeAlarm true, a connect already started and the last request failed gives a
		// one-hour repeat; activeAlarm false always gives one day. The first trigger is always one
		// minute from now.
		if (daemonActive != activeAlarm)
		{
			Logger.info("exe ACTION_RECONNECT");
			daemonActive = activeAlarm;

			long delayTime = RECONNECT_INTERVAL;

			if (connectStarted && !connectParamValid)
			{
				delayTime = HOUR_INTERVAL;
			}
			if (!daemonActive)
			{//关闭守护线程
				delayTime = DAY_INTERVAL;
			}

			Logger.info("exe PUSH_RECONNECT_ACTION interval :" + delayTime);

			long interval = MINUTE_INTERVAL;
			long triggerAtTime = System.currentTimeMillis();
			triggerAtTime += interval;
			Intent intent = new Intent();
			intent.setClass(this, PushService.class);
			intent.setAction(RECONNECT_ACTION);
			// Same component, action and request code as in cancelReconnect, so this replaces any
			// earlier reconnect alarm and cancel finds it.
			PendingIntent pendIntent = PendingIntent.getService(this, 0, intent, 0);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			// 设置重复闹钟，每隔时间重新检查闹钟
			am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, delayTime, pendIntent);

		}
	}

	public void cancelReconnect()
	{
		Intent intent = new Intent();
		intent.setClass(this, PushService.class);
		intent.setAction(RECONNECT_ACTION);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Cancels only the RECONNECT alarm; the action-less keep-alive alarm is a different
		// PendingIntent.
		alarmManager.cancel(pendingIntent);
	}

	// 请求mqtt连接参数
	public void exeGetPushConnParam(PushApi api, String clientId, long time)
	{

		// Runs the request synchronously and reads the result directly; the shown caller runs it
		// on a ThreadPools worker.
		ResponseBean mqttResponse = api.connectPush(clientId);

		if (mqttResponse != null && mqttResponse.isSuccess())
		{
			// Stores the time handed in, taken when connect began, so expiry is measured from
			// then, not from the response.
			PushPrefs.setConnTime(time);
			PushPrefs.setSdkConnectParams(buildConnectKey(clientId));// 保存连接参数

			pushConnectParam = (PushConnectParam) mqttResponse.result;
			connectParamValid = true;
			Logger.info("mqtt连接参数请求成功");
		}
		else
		{
			connectParamValid = false;
			// Clearing the parameters sends the next connect() back through the first-request
			// branch.
			pushConnectParam = null;
			Logger.info("mqtt连接参数请求失败");
		}
	}

	private static String buildConnectKey(String clientId)
	{
		// The subscriber id and IMEI are encrypted with the user key before joining the key.
		String subscriberId = AESUtils.encrypt(EncryptManager.getUserKey(),
				DeviceInfo.getInstance(serviceContext).getSubscriberId());
		String imei = AESUtils.encrypt(EncryptManager.getUserKey(),
				DeviceInfo.getInstance(serviceContext).getImei());
		String userId = "";
		// A user id counts only if it looks like an e-mail address; any other value adds nothing.
		if (StringUtils2.isEmail(PushPrefs.getUserId()))
		{
			userId = PushPrefs.getUserId();
		}

		// 拼接连接参数标识
		return clientId + userId + subscriberId + imei;
	}

	/**
	 * MQTT连接服务器
	 * 
	 */

	private class MQTTConnection
	{
		public MQTTConnection(String brokerHostPort, String clientId) throws MqttException
		{
			// 连接URL.
			String serverURI = "tcp://" + brokerHostPort;

			try
			{
				// 初始化MqttClient 连接物理层。
				mqttClient = new MqttClient(serverURI, clientId, persistence);

				// 设置client提供的回调接口
				WSMQTTClientCallBack callback = new WSMQTTClientCallBack(clientId);
				mqttClient.setCallback(callback);

				MqttConnectOptions conOpt = new MqttConnectOptions();
				// 设置用户名、密码
				if (pushConnectParam != null)
				{
					conOpt.setUserName(pushConnectParam.userName);
					conOpt.setPassword(pushConnectParam.password.toCharArray());
					// Falls back to 179 when the server sends zero or a negative keep-alive.
					conOpt.setKeepAliveInterval((pushConnectParam.keepAlive > 0) ? pushConnectParam.keepAlive : 179);
					pushQos = pushConnectParam.pushQos;
				}

				// clean session set to false and session will be reused even
				// if the client reboots.
				conOpt.setCleanSession(false);

				// Connection timeout in seconds.
				conOpt.setConnectionTimeout(10);
				Logger.info("before mqttClient.connect...");

				mqttClient.connect(conOpt);

				// 回调函数
				PushStatus status = new PushStatus();
				status.isPushConnect = 1;
				sendBroadcastInfoToClient(BroadcastTypeEnum.PushStatus.toInt(), null, status);

				Logger.info("Connection established to " + brokerHostPort + " on clientID " + clientId);

				if (pushConnectParam != null && pushConnectParam.isNeedSubscribe())
				{
					Logger.info("exe getPushAndSubTopic ...");
					getPushAndSubTopic();
				}
				else
				{
					Logger.info("not  NeedSubscribe ...");
				}
			}
			catch (Exception e)
			{
				// mqttClient.connect Exception ： Already connecting
				// mqttClient.connect Exception ： Already connected
				Logger.info("mqttClient.connect Exception ："
						+ (e.getMessage() != null ? e.getMessage() : "is NULL"));

			}

		}

		/**
		 * 断开连接
		 * 
		 */
		public void disconnect()
		{
			try
			{
				// Only a connected client is disconnected; then the stored connection prefs are
				// cleared and status 0 is broadcast.
				if (isMqttClientConnected(mqttClient))
				{

					mqttClient.disconnect();
					PushPrefs.clearMqttConn();
					
					PushStatus status = new PushStatus();
					status.isPushConnect = 0;
					sendBroadcastInfoToClient(BroadcastTypeEnum.PushStatus.toInt(), null, status);
					Logger.info("exe mqttClient disconnect");
				}
			}
			catch (MqttException e)
			{
				Logger.info("MqttException" + (e.getMessage() != null ? e.getMessage() : " NULL"));
			}
		}

		/**
		 * 获取此客户端的topic，并进行订阅
		 * 
		 * @throws MqttException
		 */
		public void getPushAndSubTopic() throws MqttException
		{

			final PushNotifier notifier = PushNotifier.getInstance(PushService.this);

			final String clientId = getClientId(notifier);

			// 请求订阅
			ThreadPools.execute(new Runnable() {

				public void run()
				{
					PushApi api = new PushApi(PushService.this);
					ResponseBean subResponse = api.subscribePush(clientId);

					// Defaults to MSG_NONE and becomes MSG_SUBSCRIBE only when a non-empty topic
					// list was saved.
					Message msg = mHnadler.obtainMessage();
					msg.what = MSG_NONE;

					if (subResponse != null && subResponse.isSuccess())
					{
						PushSubscribe subscribeInfo = (PushSubscribe) subResponse.result;
						if (subscribeInfo != null)
						{
							ArrayList<PushSubscribeItem> topicList = new ArrayList<PushSubscribeItem>();
							// An empty or missing list is treated as no topics: nothing is saved,
							// so previously saved topics stay.
							if (subscribeInfo.topicList != null && subscribeInfo.topicList.size() > 0)
							{
								topicList = subscribeInfo.topicList;
							}
							else
							{
								topicList = null;
							}

							if (topicList != null)
							{
								int len = (topicList != null) ? topicList.size() : 0;
								String[] topics = new String[len];
								int[] topicTypes = new int[len];
								// Builds parallel arrays, topics[i] paired with topicTypes[i], for
								// saveTopics.
								for (int i = 0; i < len; i++)
								{
									topics[i] = topicList.get(i).topic;
									topicTypes[i] = topicList.get(i).topicType;
								}

								notifier.saveTopics(topics, topicTypes);
								// 订阅主题
								msg.what = MSG_SUBSCRIBE;

								Logger.info("GetTopicSuccess");
							}
						}
					}
					else
					{
						msg.what = MSG_NONE;
					}

					// The message is posted only if the client is connected at this moment;
					// otherwise it is dropped and subscribing waits for a later start or
					// reconnect.
					if (isMqttClientConnected(mqttClient))
					{// 当前状态 网络正常、mqtt 连接正常。状态正确。
						
						mHnadler.sendMessage(msg);// 发出订阅
					}
					else
					{
						// 没连接，或者网络异常
						Logger.info("Connection error：No connection");// 连接故障：无法连接
					}
				}

			});

		}

		/**
		 * MQTT回调函数实现
		 * 
		 */
		public class WSMQTTClientCallBack implements MqttCallback
		{

			private String mClientId = "";

			public WSMQTTClientCallBack(String clientId)
			{
				mClientId = clientId;
			}

			/**
			 * 推送消息回调函数调用.
			 * 
			 */
			@Override
			public void messageArrived(MqttTopic topic, MqttMessage message)
			{
				// 验证header内主题涉及应用
				PushNotifier notifier = PushNotifier.getInstance(PushService.this);
				// Used for the delivery feedback sent below.
				final String clientId = getClientId(notifier);

				try
				{
					if (message != null)
					{
						String msg = new String(message.toString().getBytes(), "UTF-8");
						Logger.info("推送topic：" + topic.toString());
						Logger.info("推送信息：" + msg);

						if (topic != null && !"".equals(topic.toString()))
						{
							String topicName = topic.toString();
							String today = DateFormatter.formatDate(new Date());

							// Deduplicates by topic name plus today's date: the same topic on the
							// same day is handled once, though feedback is still sent each time.
							if (!PushTopicManager.isTopicExists(topicName, today))
							{
								PushTopicManager.saveTopic(topicName, today);

								// In the default idle mode the notifier handles the message; in
								// any other mode it is parsed and broadcast to the host app.
								if (PushPrefs.getPushIdelType() == PushIdelTypeEnum.Default.toInt())
								{
									notifier.handleMessage(msg, PushService.this);
								}
								else
								{
									PushInfoItem pushInfoItem = notifier.parsePushInfo(msg);
									sendBroadcastInfoToClient(BroadcastTypeEnum.PushInfo.toInt(), pushInfoItem, null);
								}
							}
						}

						// 推送信息反馈
						ThreadPools.execute(new Runnable() {
							public void run()
							{
								PushApi api = new PushApi(PushService.this);
								ResponseBean<BaseBean> resBean = api.sendPushRecord(clientId, topic.toString());
								if (resBean != null && resBean.isSuccess())
								{
									Logger.info("push 信息反馈成功");
								}
								else
								{
									Logger.info("push 信息反馈失败，正在进行第二次反馈。");
									resBean = api.sendPushRecord(clientId, topic.toString());
								}
							}
						});

					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}

			@Override
			public void connectionLost(Throwable cause)
			{
				// Only logged; reconnecting is left to the alarm, screen-on or a start intent.
				Logger.info("connectionLost");
			}

			@Override
			public void deliveryComplete(MqttDeliveryToken token)
			{

			}
		}

	}

	public boolean isMqttClientConnected(MqttClient client)
	{
		if (client == null || !client.isConnected())
		{
			return false;
		}
		return true;
	}

	/**
	 * 订阅接口
	 * 
	 */
	public void subscribeTopic()
	{
		Logger.infoWithTitle("pushSubscribe", "执行订阅方法...");

		// The saved old topics act only as a gate: if there are none, nothing is subscribed even
		// when the notifier holds topics.
		String[] topicArray = PushPrefs.getOldTopics(this);
		if (null == topicArray || topicArray.length <= 0)
		{
			Logger.infoWithTitle("pushSubscribe", "获取存储在本地的订阅主题  is null");
		}
		else
		{
			PushNotifier notifier = PushNotifier.getInstance(this);
			String[] topics = notifier.getTopicsByType(PushSubTypeEnum.allPushTopic.toInt());
			if (topics != null && topics.length > 0)
			{
				// Every topic gets the same QoS; for example three topics with pushQos 1 give {1,
				// 1, 1}.
				int j = topics.length;
				int[] topicQos = new int[j];

				for (int i = 0; i < j; i++)
				{
					topicQos[i] = pushQos;
				}

				try
				{
					if (mqttClient != null)
					{
						// Subscribing on a client that is not connected throws, which the catch
						// below logs.
						mqttClient.subscribe(topics, topicQos);

						// 订阅userId 为topic
						String userId = PushPrefs.getUserId();
						// A non-empty user id is subscribed as a topic of its own, at the same
						// QoS.
						if (!TextUtils.isEmpty(userId))
						{
							int[] useridTopicQos = { pushQos };
							mqttClient.subscribe(new String[] { userId }, useridTopicQos);
						}

						Logger.infoWithTitle("pushSubscribe", "已订阅如下主题 :");
						for (int i = 0; i < j; i++)
						{
							Logger.infoWithTitle("pushSubscribe", " topics-" + i + ":" + topics[i]);
						}
					}
				}
				catch (Exception e)
				{
					Logger.infoWithTitle("pushSubscribe", "订阅主题时发生异常！");
					e.printStackTrace();
				}
			}
		}
	}

	public static Context getContext()
	{
		// Prefers the context given to setContext while it is still reachable, else the last
		// service instance; null if neither was set.
		Context ctx = null;
		if (contextRef != null)
			ctx = contextRef.get();
		if (ctx == null)
			ctx = serviceContext;
		return ctx;
	}

	public static void setContext(Context ctx)
	{
		// A weak reference, so holding it does not keep the caller's context alive.
		contextRef = new WeakReference<Context>(ctx);
	}

	private String getClientId(PushNotifier notifier)
	{
		if (notifier == null)
		{
			notifier = PushNotifier.getInstance(this);

		}

		// A null notifier is replaced with the shared instance; the id is built from app id and
		// user id.
		return notifier.buildUniqueId(PushPrefs.getAppId(), PushPrefs.getUserId());
	}

	/**
	 * APP发送广播给PUSH客户
	 */
	public void sendBroadcastInfoToClient(int broadcastType, PushInfoItem infoItem, PushStatus mPushStatus)
	{
		// Without a host package name nothing is sent; the package name itself is the broadcast
		// action the host app listens for.
		if (PushPrefs.getClientPackageName() == null || "".equals(PushPrefs.getClientPackageName()))
		{
			Logger.info("sendBroadcastInfoToClient and  PackageName() == null or '' ");
			return;
		}

		Intent intent = new Intent();
		intent.setAction(PushPrefs.getClientPackageName());

		// The broadcast goes out only when the payload matching the type is present; for example a
		// PushStatus type with a null status sends nothing.
		boolean hasValue = false;

		intent.putExtra("broadcastType", broadcastType);

		if (broadcastType == BroadcastTypeEnum.PushStatus.toInt())
		{
			if (mPushStatus != null)
			{
				intent.putExtra("pushConnStatus", mPushStatus);
				hasValue = true;
			}
		}
		else if (broadcastType == BroadcastTypeEnum.PushInfo.toInt())
		{
			if (infoItem != null)
			{
				intent.putExtra("pushInfoItem", infoItem);
				hasValue = true;
			}

		}

		if (hasValue)
		{
			sendBroadcast(intent);
		}

	}
	
	@Override
	public void notificationShowSuccess(PushInfoItem infoItem)
	{

		// Same package-name gate, but the broadcast uses the fixed NOTIFICATION_SUCCESS_ACTION and
		// carries only uniqueMsg, so infoItem must be non-null.
		if (PushPrefs.getClientPackageName() == null || "".equals(PushPrefs.getClientPackageName()))
		{
			Logger.info("sendBroadcastInfoToClient and  PackageName() == null or '' ");
			return;
		}

		Intent intent = new Intent();
		intent.setAction(NOTIFICATION_SUCCESS_ACTION);
		intent.putExtra("uniqueMsg", infoItem.uniqueMsg);
		sendBroadcast(intent);

	}

	/**
	 * 发送保活广播接收器
	 */
	public class PushServiceBroadcastReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{

			if (intent != null)
			{

				String action = intent.getAction();
				Logger.info("receiver action :" + action);

				if (KEEP_ALIVE_ACTION.equals(action))
				{
					Intent serviceIntent = new Intent(context, PushService.class);
					PendingIntent pendingIntent = PendingIntent.getService(context, 0, serviceIntent, 0);
					// Kept in the static field so that onDestroy can cancel this alarm.
					alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(
							Context.ALARM_SERVICE);
					// Non-wakeup RTC alarm that starts the service with no action, first after 3
					// seconds and then every 5 seconds; such starts change no connection state.
					alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 3 * 1000,
							5 * 1000, pendingIntent);

				}
			}

		}
	}

	/*
	 * 监听屏幕状态
	 */

	class ScreenStatusReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// 判断它是否是为锁屏和解锁广播
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
			{
				// screenOn is set before the reconnect is sent, so the RECONNECT branch will act
				// on it.
				screenOn = true;
				Logger.info("屏幕状态监听 --屏幕已唤醒");
				sendReconnectAction(context);// 重连

			}
			else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
			{
				// From now on, alarm-driven reconnects are skipped until the screen is on again.
				screenOn = false;
				Logger.info("屏幕状态监听 --屏幕已休眠...");
			}

		}

	}

}
