/*
 * Runs the native game engine's activity and connects it to Play Games real-time matches,
 * achievements, leaderboards and cloud saves, plus ads and analytics. Static do* entry points post
 * messages to mHandler, which does the platform work. Results go back through the native set*
 * methods, mostly as 4-byte arrays tagged with a J_ code. A match goes from room creation or
 * invitation, through the waiting room and a P_CONFIRM, P_START or P_RETRY exchange of random map
 * picks, into P_MOVE traffic, while workThread watches shared flags to settle maps and detect
 * silence. Stats persist as one 17-field string in preferences and in a snapshot, merged by
 * maximum.
 */
package com.evvolia.flowking;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.evvolia.util.CrossManager;
import com.evvolia.util.GdprManager;
import com.evvolia.util.MoreManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity implements the room, peer-status, message and invitation listeners itself, so every
 * room config built below registers this activity. Room state lives in mRoomId, mParticipants and
 * mMyId, and these callbacks keep those fields current.
 */
public class FlowKingActivity extends Cocos2dxActivity  implements RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener, OnInvitationReceivedListener {

  
	/**
	 * Upper bound on the retry counter passed through resolveSnapshotConflict; a conflict is
	 * resolved again only while that counter is below this value.
	 */
	static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;
	/**
	 * Request codes are passed to startActivityForResult and matched in onActivityResult.
	 * RC_UNUSED marks the leaderboard and achievement screens, whose results are ignored except
	 * for the sign-out check.
	 */
	static final int RC_SELECT_PLAYERS = 10000;
	static final int RC_INVITATION_INBOX = 10001;
	static final int RC_WAITING_ROOM = 10002;
	static final int RC_UNUSED  = 10003;
	/**
	 * The single live instance, set in onCreate. Every static do* entry point reaches the handler
	 * and fields through it, and those calls sit in try blocks, so a request made while it is
	 * still null is dropped.
	 */
	public static FlowKingActivity mAct = null;
	/**
	 * Guards loadFromSnapshot so the cloud save is read only on the first successful sign-in;
	 * onSignInFailed clears it so the next sign-in reads the save again.
	 */
	boolean mAlreadyLoadedState = false;
	String mPackageName = "";
	/**
	 * Name of the cloud snapshot that loadFromSnapshot and saveSnapshot both open, creating it if
	 * absent.
	 */
	String currentSaveName = "snapshotBKMon";
	/**
	 * Latest participant list from the room callbacks. The broadcast methods iterate it, skipping
	 * mMyId and anyone not in STATUS_JOINED.
	 */
	ArrayList<Participant> mParticipants = null;
	String mMyId = null;
	/**
	 * Non-null while this device is in a room. leaveRoom clears it, and broadcast_ReliableMessage
	 * reports J_ERROR instead of sending when it is null.
	 */
	String mRoomId = null;
	String mIncomingInvitationId = null;
	/**
	 * Set when native reports a connection timeout. showWaitingRoom checks it so that a room which
	 * finishes creating after the timeout is left; sign-in and new matches reset it.
	 */
	public boolean mConTimeout = false;  
	public int mWin = 0;
	public int mLose = 0;
	public int mEasy = 0;
	public int mNormal = 0;
	public int mHard = 0;
	public int mMaster = 0;
	/**
	 * Eleven achievement flags (0 or 1) persisted with the stats: 0-3 are star totals
	 * 10/50/100/5000, 4-6 are added maps 3/10/100, and 7-10 are multiplayer wins 3/10/100/1000.
	 */
	public byte[] mAchieve = new byte[11];
	/**
	 * Random map picks (0-149) this device sent in its latest P_CONFIRM, P_START or P_RETRY.
	 * workThread combines them with the mOpp* values and then zeroes both sets.
	 */
	public int mMap1 = 0;
	public int mMap2 = 0;
	public int mMap3 = 0;
	public int mOppMap1 = 0;
	public int mOppMap2 = 0;
	public int mOppMap3 = 0;
	/**
	 * Opponent record and two-byte country code, copied from a received P_CONFIRM and handed to
	 * native by workThread through setGooPlayOppScore.
	 */
	public int mOppWin = 0;
	public int mOppLose = 0;
	public byte[] mbyOppCountry = new byte[2];
	/**
	 * Handshake flags: mbSendConfirm is set after this side broadcasts its picks, and
	 * mbRecvConfirm after the peer's picks arrive. workThread proceeds only when both are true,
	 * then clears both.
	 */
	public boolean mbSendConfirm = false;
	public boolean mbRecvConfirm = false;
	/**
	 * Counts 5-second windows without traffic in workThread. Any received P_ message resets it to
	 * 0, and the peer is declared lost once it passes 3.
	 */
	public int mPingTimer = 0;
	/**
	 * Size in bytes of a P_MOVE packet, tag byte included; the send path and the receive path both
	 * drop packets of any other length.
	 */
	public final int MESSAGE_LEN = 52;
	/**
	 * One buffer reused for every incoming P_MOVE: byte 0 is rewritten to J_MOVE and bytes 1-51
	 * are copied from the packet before it goes to native.
	 */
	public byte mRecvData[] = new byte[MESSAGE_LEN];
	public boolean mbInvited = false;
	public boolean mbAccpetInvited = false;
	/**
	 * Pending requests recorded by the static entry points when the user is not signed in.
	 * Together with mbGameStart, onSignInSucceeded clears and performs the first one that is set
	 * in its else-if chain.
	 */
	public boolean mbReqLeaderboard = false;
	public boolean mbReqAchievement = false;
	public boolean mbReqSelPlayer = false;
	public boolean mbReqInvitationBox = false;
	public boolean mbGameStart = false;
	public boolean mbOppJoined = false;

	
	//메세지전송
	public final byte   P_CONFIRM       		= 0x43;	// 'C' 내 전적, 국가, 맵 정보 보냄
	/**
	 * Peer packet tags sent as byte 0 of every real-time message, P_CONFIRM above included;
	 * onRealTimeMessageReceived switches on this byte.
	 */
	public final byte   P_START       			= 0x53;	// 'S' 게임시작
	public final byte   P_MOVE 	             = 0x4D;	// 'M' 보드교환
	public final byte   P_PING						= 0x57;	// 'W'
	public final byte   P_RETRY					= 0x52;	// 'R' 단식게임 끝냈을때 재시작 요청
	
	//네이티브로 보내는 게임정보	
	public final byte   J_GOO 						= 0x67;	// 'g' 구글 로그인 결과
	/**
	 * Native event codes, written as byte 0 of the array given to setGooPlayMessage; for J_GOO,
	 * byte 1 carries the sign-in result, 1 or 0.
	 */
	public final byte   J_BACK 						= 0x62;	// 'b' 접속을 끊는다. 방을 나간다.
	public final byte   J_WAIT 						= 0x77;	// 'w' 정상적으로 대기실 화면으로 넘어 갔음
	public final byte   J_CONFIRM 			= 0x63;	// 'c' 상대방 데이터 받음 
	public final byte   J_START					= 0x73;	// 's' 게임 시작 요청
	public final byte   J_MOVE 						= 0x6D;	// 'm' 보드 교환 
	public final byte   J_LEAVE 					= 0x6C;	// 'l' 게임 나갔음
	public final byte   J_RETRY      			= 0x72;	// 'r' 재대결 요청
	public final byte   J_OTHER_L 				= 0x6F;	// 'o' 상대방이 게임을 나갔을때
	public final byte   J_DISCONNECT 			= 0x64; // 'd' 방을 나갔을때
	public final byte   J_ERROR		 			= 0x65; // 'e' 오류 발생
	
	//  쓰레드 상태관련
	public boolean mbThreadEnd = false;
	/**
	 * States workThread acts on: INIT idles in the waiting room, GAME_START waits for both
	 * handshakes while pinging, and GAME_ING pings during play. Any other value stops the thread.
	 */
	public final int THREAD_NONE 		= 0;
	public final int THREAD_INIT 		= 1; //  대기실에서 대기 중일때 
	public final int THREAD_GAME_START	= 2; // 상대정보 입력 대기 부터 ,.. 상대방 접속 끊어지거나 , 새게임 접속 시도 까지
	public final int THREAD_GAME_ING	= 3; //  게임 진행 중일때			
	public int mThreadType = THREAD_NONE;

	public String mStrCountry = "";
	public String mStrLang = "";
	/**
	 * Selects how workThread reports the settled maps: false sends the opponent's record with
	 * setGooPlayOppScore, and true sends only the maps with setGooPlayReStart.
	 */
	public boolean mbReStart = false;
	
	// Handler message codes
	public final int MSG_RECOMMAND		= 101;	   // 구글 플레이 스토어 홈으로 연결
	/**
	 * Handler codes posted by the static entry points and by workThread, and dispatched in
	 * mHandler.handleMessage.
	 */
	public final int MSG_MOREGAMES		= 102;	   // 모비릭스 더 다른 게임 소개 ( 구글 플레이 스토어로 연결   )
	public final int MSG_GOOLOGIN			= 103;	  
	public final int MSG_QUICKSTART		= 104;	   // 자동매칭 시작
	public final int MSG_GAMESTART 		= 105;
	public final int MSG_GAMEEND 		= 106;
	public final int MSG_MOVE_UNREALIABLE	= 107; // 게임 데이터 전송 ( UNREALIABLE )
	public final int MSG_MOVE_REALIABLE	= 108; // 게임 데이터 전송 ( REALIABLE )
	public final int MSG_GAMERESULT		= 109; // 멀티플레이 결과
	public final int MSG_SINGLERESULT	= 110; // 싱글플레이 결과
	public final int MSG_RETRY		= 111; // 재시작
	public final int MSG_PING		= 112; // 하트비트
	public final int MSG_LEADERBOARD = 113; // 리더보드
	public final int MSG_ACHIEVEMENT = 114;	// 업적
	public final int MSG_GOOLOGOUT = 115;		//구글 로그아웃
	public final int MSG_SELECTPLAYERS = 116;
	public final int MSG_INVITATIONINBOX = 117;
	public final int MSG_ADDMAP = 118;
	public final int MSG_SCREEN = 119;
	public final int MSG_FACEBOOK_EVVOLIA = 120;	// facebook
	public final int MSG_ETC_LINK = 121;	// 그 외 sns 로 링크
	public final int MSG_CONTIMEOUT = 122;	// 커넥션타임아웃
	//adview
	public final int MSG_FULLAD = 140; // 전면광고
	public final int MSG_BANNER_ON = 141;
	public final int MSG_BANNER_OFF = 142;
	public final int MSG_MIDDLEAD_ON = 143;
	public final int MSG_MIDDLEAD_OFF = 144;
	public final int MSG_ALLAD_OFF = 145;
	//crossmanager
	public final int MSG_CROSSBANNER = 150; // 크로스배너
	public final int MSG_HOMEPAGE = 151; // 홈페이지이동

	/**
	 * Loads the native engine library when the class is initialised, before any of the native
	 * methods below can run.
	 */
	static 
	{
		try 
		{
			System.loadLibrary("cocos2dcpp");
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private static final String PROPERTY_ID = "UA-00000000-0";
	public enum TrackerName {APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER,}
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	/**
	 * Returns a cached tracker per TrackerName, creating it on first request. APP_TRACKER uses
	 * PROPERTY_ID, while the other two are built from XML resources. Synchronized so the
	 * containsKey check and the put on mTrackers happen together.
	 */
	synchronized Tracker getTracker(TrackerName trackerId)
	{
		if (!mTrackers.containsKey(trackerId)) 
		{
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker = trackerId == TrackerName.APP_TRACKER ? analytics.newTracker(PROPERTY_ID) : (trackerId == TrackerName.GLOBAL_TRACKER ? analytics.newTracker(R.xml.global_tracker) : analytics.newTracker(R.xml.ecommerce_tracker));
			mTrackers.put(trackerId, tracker);
		}
		return mTrackers.get(trackerId);
	}
	
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
	  // Clears match, request and stats state so a recreated activity starts with no room, no
	  // pending request and zero stats before the saved values are read back below.
	  mAlreadyLoadedState = false;
	  mbThreadEnd = false;
	  mThreadType = THREAD_NONE;
		mbSendConfirm = false;
		mbRecvConfirm = false;
		mbInvited = false;
		mbAccpetInvited = false;
		mbReqLeaderboard = false;
		mbReqAchievement = false;
		mbReqSelPlayer = false;
		mbReqInvitationBox = false;
		mbGameStart = false;
		mbReStart = false;
		mStrCountry = "";
		mStrLang = "";
		mWin = 0;
		mLose = 0;
		for (int i=0;i<mAchieve.length;i++)
			mAchieve[i] = 0;
		mbOppJoined = false;
		mConTimeout = false;
		try
		{
			// Country comes from the network operator ISO code and language from the default
			// locale; both go to native through setCountryLang. If anything throws, both strings
			// fall back to empty, and boardcastMyInfo_Map then sends '00' as the country.
			mStrLang = Locale.getDefault().getLanguage();
			TelephonyManager mng = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			mStrCountry = mng.getNetworkCountryIso();
			setCountryLang(mStrCountry.getBytes(), Locale.getDefault().toString().getBytes());
		}
		catch  (Exception e) 
		{
			mStrCountry = "";
			mStrLang = "";
		}
	  // mAct is published before super.onCreate starts the engine, so static entry points find the
	  // instance from then on.
	  mAct = this;
	  super.setRequestedClients(11);
	  super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		mbBannerAdReady = false;
		mbMiddleAdReady = false;
		mbInterAdReady = false;
		// One try block covers ad setup and the stats restore. An exception in the ad code skips
		// the stats load, and the catch below discards the exception silently.
		try
		{
			DisplayMetrics outMetrics = new DisplayMetrics ();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);
			float nHeight = outMetrics.heightPixels;
			int smartBannerHeight = AdSize.SMART_BANNER.getHeightInPixels(this);
			int bannerHeight =  AdSize.BANNER.getHeightInPixels(this);
			// Ad size is chosen against 80 pixels on an 800-pixel-tall reference. For a 1600-pixel
			// display, scale is 2, so a smart banner is used if it is at most 160 pixels tall,
			// else a standard banner if that fits, else no banner at all and adview stays null.
			float scale = nHeight/800;
			if (smartBannerHeight <= (80.0f * scale))
			{
				adview = new AdView(this);
				adview.setAdSize(AdSize.SMART_BANNER);
			}
			else if (bannerHeight <= (80.0f * scale))
			{
				adview = new AdView(this);
				adview.setAdSize(AdSize.BANNER);
			}
			else
				adview = null;
			// The same top-centre, wrap-content params are reused for both ad views, so the medium
			// rectangle also sits at the top centre.
			FrameLayout.LayoutParams initialFrm = new FrameLayout.LayoutParams (FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			
			if (adview != null)
			{
				adview.setAdUnitId(AD_BANNER_ID);
				addContentView(adview, initialFrm);

				adview.loadAd(getAdRequest());
				// On load, the banner is raised above the engine view and marked ready.
				adview.setAdListener( new AdListener()
				{
					@Override
					public void onAdLoaded()
					{
						super.onAdLoaded();
						adview.bringToFront();
						mbBannerAdReady = true;
					}
				} );
				adview.setVisibility(View.VISIBLE);
				// The banner starts hidden; only MSG_BANNER_ON or MSG_MIDDLEAD_OFF shows it.
				adview.setVisibility(View.GONE);
			}

			// The medium-rectangle ad loads up front but stays hidden; MSG_MIDDLEAD_ON shows it
			// and hides the banner.
			admiddleview = new AdView(this);
			admiddleview.setAdSize(AdSize.MEDIUM_RECTANGLE );
			admiddleview.setAdUnitId(AD_MIDDLE_ID);
			addContentView(admiddleview, initialFrm);
			admiddleview.loadAd(getAdRequest());
			admiddleview.setAdListener( new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
					super.onAdLoaded();
					mbMiddleAdReady = true;
				}
			} );
			admiddleview.setVisibility(View.GONE);

			mInterAd = new InterstitialAd(FlowKingActivity.this);
			mInterAd.setAdUnitId(AD_INTER_ID);

			mInterAd.loadAd(getAdRequest());
			// After an interstitial closes, its ready flag drops and a new one is loaded, so
			// MSG_FULLAD can show the next one once onAdLoaded fires.
			mInterAd.setAdListener( new AdListener()
			{
				@Override
				public void onAdClosed()
				{
					super.onAdClosed();
					mbInterAdReady = false;
					mInterAd.loadAd(getAdRequest());
				}
				@Override
				public void onAdLoaded()
				{
					super.onAdLoaded();
					mbInterAdReady = true;
				}
			} );

			mEasy = 0;
			mNormal = 0;
			mHard = 0;
			mMaster = 0;
			mPackageName = getApplication().getPackageName();
			// Local stats are stored with the package name as both the preferences file and the
			// key, in the same 17-field order writeSnapshot uses: win, lose, easy, normal, hard,
			// master, then the 11 achievement flags.
			SharedPreferences sp = getSharedPreferences(mPackageName, Activity.MODE_PRIVATE);
			String strCloudData = sp.getString(mPackageName, "");
			if (strCloudData.length() > 0)
			{
				String[] strSplit = strCloudData.split(",");
				// Any other field count leaves the stats at zero. A non-numeric field throws into
				// the catch below, possibly after some fields were already set.
				if (strSplit.length == 17)
				{
					mWin = Integer.parseInt(strSplit[0]); 
					mLose = Integer.parseInt(strSplit[1]); 
					mEasy = Integer.parseInt(strSplit[2]); 
					mNormal = Integer.parseInt(strSplit[3]); 
					mHard = Integer.parseInt(strSplit[4]);
					mMaster = Integer.parseInt(strSplit[5]);
					mAchieve[0] = (byte)Integer.parseInt(strSplit[6]); 
					mAchieve[1] = (byte)Integer.parseInt(strSplit[7]); 
					mAchieve[2] = (byte)Integer.parseInt(strSplit[8]); 
					mAchieve[3] = (byte)Integer.parseInt(strSplit[9]); 
					mAchieve[4] = (byte)Integer.parseInt(strSplit[10]); 
					mAchieve[5] = (byte)Integer.parseInt(strSplit[11]); 
					mAchieve[6] = (byte)Integer.parseInt(strSplit[12]);
					mAchieve[7] = (byte)Integer.parseInt(strSplit[13]);
					mAchieve[8] = (byte)Integer.parseInt(strSplit[14]);
					mAchieve[9] = (byte)Integer.parseInt(strSplit[15]);
					mAchieve[10] = (byte)Integer.parseInt(strSplit[16]);
					// Pushes the restored win and loss totals to native.
					setGooPlayCloudData(mWin, mLose);
				}
			}
		}

		catch (Exception e)
		{
		}
	  

		crossManager = new CrossManager();
		crossManager.init(mAct, "AOS_PACKAGE", "webp", "480", 1);

		moreManager = new MoreManager();
		moreManager.init(mAct, "AOS_PACKAGE", "webp", 1, CrossManager.cross_getCountry());

    gdprManager = new GdprManager();
    gdprManager.init(this);
	}
    
    
   /**
    * A sign-in failure reports J_GOO with byte 1 set to 0 and allows the cloud save to be read
    * again on the next successful sign-in.
    */
   @Override
  public void onSignInFailed() 
   {
	   mAlreadyLoadedState = false;
	   byte[] jniMsg = new byte[4];		
		jniMsg[0] = J_GOO; jniMsg[1] = 0;
		setGooPlayMessage(jniMsg);
  }

  /**
   * Reports J_GOO with byte 1 set to 1, pauses 300 ms, loads the cloud save once and registers for
   * invitations. It then performs exactly one deferred action: a pending invitation first, else
   * the first request flag set by the static entry points.
   */
  @Override
  public void onSignInSucceeded()
  {
		byte[] jniMsg = new byte[4];		
		jniMsg[0] = J_GOO; jniMsg[1] = 1;
		setGooPlayMessage(jniMsg); 
		try { Thread.sleep(300); } catch (Exception e) {}
		if (!mAlreadyLoadedState)
		{
			mAlreadyLoadedState = true;
			loadFromSnapshot();
		}
		

		Games.Invitations.registerInvitationListener(getApiClient(), this);
		
	    // Only the first matching branch runs; any other request flags stay set and are acted on
	    // after a later sign-in.
	    if (getInvitationId() != null) 
	    {
	        // accept invitation
	        acceptInviteToRoom(getInvitationId());
	    } 
	    else if ( mbReqLeaderboard)
	    {
	    	mbReqLeaderboard = false;
	    	startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RC_UNUSED);
	    }
	    else if ( mbReqAchievement)
	    {
	    	mbReqAchievement = false;
	    	startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RC_UNUSED);
	    }
	    else if ( mbReqSelPlayer)
	    {
	    	mbReqSelPlayer = false;
            // 플레이어 선택 화면
            startActivityForResult(Games.RealTimeMultiplayer.getSelectOpponentsIntent(getApiClient(), 1, 1), RC_SELECT_PLAYERS);
	    }
	    else if ( mbReqInvitationBox )
	    {
	    	mbReqInvitationBox = false;
	    	startActivityForResult(Games.Invitations.getInvitationInboxIntent(getApiClient()), RC_INVITATION_INBOX);
	    }
	    else if ( mbGameStart )
	    {
	    	//자동매칭
	    	mbGameStart = false;
	    	startQuickGame();
	    }
  }
  
  public CrossManager crossManager;
 
  public MoreManager moreManager;
 
  public GdprManager gdprManager;
  
 
  @Override
  protected void onResume() 
  {  
	  super.onResume();
	  refresh_plusBtn();
	  
	  // Ad views resume here and pause in onPause. Each is null-checked because adview is null
	  // when no banner size fit.
	  if(adview != null)
		  adview.resume();
	  if(admiddleview != null)
		  admiddleview.resume();
  }

  @Override
  protected void onPause() 
  {
	  // Leaving during a match: if an opponent had joined, the room is left, native gets
	  // J_DISCONNECT and workThread is told to stop.
	  if (mbOppJoined)
	  {
		  mbOppJoined = false;
			if (mRoomId != null)
			{
				leaveRoom();
				mRoomId = null;
				byte[] jniMsg = new byte[4];
				jniMsg[0] = J_DISCONNECT;
				setGooPlayMessage(jniMsg);
			}
			mbThreadEnd = true;
	  }
if(adview != null)
	  adview.pause();
if(admiddleview != null)
	  admiddleview.pause();
	    super.onPause();
  }
  
  @Override
	protected void onDestroy() {
	  // Stops workThread and destroys both ad views before the engine shuts down; nulling them
	  // makes the handler's ad cases do nothing afterwards.
	  mbThreadEnd = true;
if(adview != null)
	  adview.destroy();
	if(admiddleview != null)
	  admiddleview.destroy();
adview = null;
admiddleview = null;
	super.onDestroy();
  }
  
  @Override
  protected void onStop() 
  {
		// Unlike onPause, this leaves any open room whether or not an opponent joined.
		if (mRoomId != null)
		{
			leaveRoom();
			mRoomId = null;
			byte[] jniMsg = new byte[4];
			jniMsg[0] = J_DISCONNECT;			
			setGooPlayMessage(jniMsg);
		}
		mbThreadEnd = true;
	  super.onStop();
	 
  }
  
  /**
   * Routes results from the Play Games screens. Select-players and inbox results lead to creating
   * or joining a room, and the waiting-room result either starts the handshake or cancels the
   * match.
   */
  @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
      super.onActivityResult(requestCode, resultCode, data);
      // When a leaderboard or achievements screen (both opened with RC_UNUSED) returns result code
      // 10001, the client is disconnected and native gets J_GOO with status 0, the same message
      // onSignInFailed sends.
      if ( resultCode == 10001 && requestCode == RC_UNUSED)
      {
    	  getApiClient().disconnect();
    	  byte[] jniMsg = new byte[4];
			jniMsg[0] = J_GOO; jniMsg[1] = 0;
			setGooPlayMessage(jniMsg); 
      }
      switch (requestCode) 
      {
          case RC_SELECT_PLAYERS:
		// A new room attempt starts with no opponent joined.
		mbOppJoined = false;
              // we got the result from the "select players" UI -- ready to create the room
              handleSelectPlayersResult(resultCode, data);
              break;
          case RC_INVITATION_INBOX:
		mbOppJoined = false;
              // we got the result from the "select invitation" UI (invitation inbox). We're
              // ready to accept the selected invitation:
              handleInvitationInboxResult(resultCode, data);
              break;
          case RC_WAITING_ROOM:
              // we got the result from the "waiting room" UI.
              if (resultCode == Activity.RESULT_OK) 
              {
            	  // The waiting room finished with players connected: workThread switches to
            	  // GAME_START and this side sends its P_CONFIRM with record, country and map
            	  // picks.
            	  mbOppJoined = true;
                  // ready to start playing
                  // 내 정보와 맵 보내주기
                  mThreadType = THREAD_GAME_START;
                  boardcastMyInfo_Map();
              } 

              else if (resultCode ==10005)
              {
           	   	// Result 10005 is handled the same way as a cancel: leave the room, clear the
           	   	// invitation flags, stop workThread and send J_BACK to native.
           	   	leaveRoom();
           	   	mbInvited = false;
           	   	mbAccpetInvited = false;
           	   	mbThreadEnd = true;
           	   	byte[] jniMsg = new byte[4];
           	   	jniMsg[0] = J_BACK;
           	   	setGooPlayMessage(jniMsg);
              }
              
	      else if (resultCode == Activity.RESULT_CANCELED) 
              {
		  // Waiting room was dismissed with the back button: leave the room and cancel the match.
           	leaveRoom();
	         mbInvited = false;
        	   mbAccpetInvited = false;
        	   mbThreadEnd = true;
        	   byte[] jniMsg = new byte[4];
        	   jniMsg[0] = J_BACK;
        	   setGooPlayMessage(jniMsg);

          }

              break;
	   case RC_UNUSED:
              
             break;
          default:
              break;
      }
  }
  
  @Override
  public void onInvitationReceived(Invitation invitation) 
  {    
	  
  }

  @Override
  public void onInvitationRemoved(String invitationId) 
  {    
	
  }

  /**
   * Called after joining through an invitation. On success it stores the room id and opens the
   * waiting room; on failure it only shows the error toast.
   */
  @Override
  public void onJoinedRoom(int resultCode, Room room) 
  {    
	  if (resultCode != GamesStatusCodes.STATUS_OK) 
	  {
          // display error
          showGameError();
          return;
      }

      // get waiting room intent
      mRoomId = room.getRoomId();
      showWaitingRoom(room);               
  }

  /**
   * The room is fully left: stops workThread, reports J_LEAVE to native and forgets the
   * participants.
   */
  @Override
  public void onLeftRoom(int resultCode, String roomId) 
  {    
	  	mbThreadEnd = true;
		byte[] jniMsg = new byte[4];
		jniMsg[0] = J_LEAVE;
		setGooPlayMessage(jniMsg); 
		mParticipants = null;
  }

  /**
   * On failure this reports J_ERROR and ends workThread. On success it sends native the display
   * name of the first other participant in STATUS_JOINED.
   */
  @Override
  public void onRoomConnected(int resultCode, Room room)
  {    
		if (resultCode != GamesStatusCodes.STATUS_OK) 
		{
			// display error
			mbThreadEnd = true;
			byte[] jniMsg = new byte[4];
			jniMsg[0] = J_ERROR;
			setGooPlayMessage(jniMsg);
			showGameError();

			return;
		}
		if (room != null)
			mParticipants = room.getParticipants();

		if (mRoomId != null)
		{
			for (Participant p : mParticipants) 
			{
				String pid = p.getParticipantId();
				if (pid.equals(mMyId))
				{	
					continue;
				}
				if (p.getStatus() != Participant.STATUS_JOINED)
				{
					continue;
				}
				byte[] byOpp = p.getDisplayName().getBytes();		
				if (byOpp != null && byOpp.length > 0)
				{
					setGooPlayOppName(byOpp);					
				}
				break;
			}
		}
  }

  /**
   * Creator-side counterpart of onJoinedRoom; unlike that method, a failure here also stops
   * workThread and reports J_ERROR.
   */
  @Override
  public void onRoomCreated(int resultCode, Room room)
  {    
	  if (resultCode != GamesStatusCodes.STATUS_OK) 
	  {
          // display error
          mbThreadEnd = true;
          byte[] jniMsg = new byte[4];
			jniMsg[0] = J_ERROR;
			setGooPlayMessage(jniMsg);
          showGameError();
          return;
      }
      // get waiting room intent
      mRoomId = room.getRoomId();
      showWaitingRoom(room);
              
  }

  /**
   * Records the room id, the participants and this player's participant id, which the send loops
   * and onRoomConnected use to skip themselves.
   */
  @Override
  public void onConnectedToRoom(Room room) 
  {    
	  
	  mRoomId = room.getRoomId();
	    mParticipants = room.getParticipants();
	    mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
  }

  @Override
  public void onDisconnectedFromRoom(Room room) 
  {    
	  mbThreadEnd = true;
      // leave the room
      mRoomId = null;
      byte[] jniMsg = new byte[4];
		jniMsg[0] = J_DISCONNECT;
		setGooPlayMessage(jniMsg); 

  }

  @Override
  public void onP2PConnected(String participantId) 
  {    
	  
  }

  @Override
  public void onP2PDisconnected(String participantId) 
  {    
	  
  }

  /**
   * These room status callbacks only refresh mParticipants, so the broadcast loops see current
   * participant statuses.
   */
  @Override
  public void onPeerDeclined(Room room, List<String> participantIds)
  {    
	  if (room != null)
		    mParticipants = room.getParticipants();
  }

  @Override
  public void onPeerInvitedToRoom(Room room, List<String> participantIds)
  {    
	  if (room != null)
	    {
		   mParticipants = room.getParticipants();
	    }
  }
  
  @Override
  public void onPeerJoined(Room room, List<String> participantIds)
  {  
	    if (room != null) 
	    {
	        mParticipants = room.getParticipants();
	    }
  }

  /**
   * A peer leaving ends the match: workThread stops and native gets J_OTHER_L.
   */
  @Override
  public void onPeerLeft(Room room, List<String> participantIds) 
  {    
	  mbThreadEnd = true;
	  byte[] jniMsg = new byte[4];
		jniMsg[0] = J_OTHER_L;
		setGooPlayMessage(jniMsg); 
	    if (room != null) 
	    {
	        mParticipants = room.getParticipants();
	    }
  }

  @Override
  public void onPeersConnected(Room room, List<String> participantIds) 
  {    
	 
	    if (room != null) 
	    {
	        mParticipants = room.getParticipants();
	    }
  }

  @Override
  public void onPeersDisconnected(Room room, List<String> participantIds) 
  {    
	  if (room != null) 
	    {
	        mParticipants = room.getParticipants();
	    }
  }

  @Override
  public void onRoomAutoMatching(Room room) 
  {    
	  if (room != null) 
	    {
	        mParticipants = room.getParticipants();
	    }
  }

  @Override
  public void onRoomConnecting(Room room) 
  {    
	  if (room != null) 
		{
	        mParticipants = room.getParticipants();
	    }
  }

  /**
   * Dispatches on byte 0. Each data case checks the exact packet length, so malformed packets are
   * dropped. Every accepted packet, and any P_PING regardless of length, resets mPingTimer.
   */
  @Override
  public void onRealTimeMessageReceived(RealTimeMessage message)
  {    
	  
	  byte[] buf = message.getMessageData();
	  if (buf != null)
	  {
		  switch (buf[0])
		  {
			  case P_CONFIRM:
				   // P_CONFIRM layout, 24 bytes: win at 1-4, lose at 5-8, country at 9-10, and
				   // maps at 11-14, 15-18 and 19-22, all big-endian; byte 23 is unused.
				   if (buf.length == 24)
				   {
					   mOppWin = con_makeint(buf[1], buf[2], buf[3], buf[4]);
					   mOppLose = con_makeint(buf[5], buf[6], buf[7], buf[8]);
					   mbyOppCountry[0] = buf[9];
					   mbyOppCountry[1] = buf[10];
					   mOppMap1 = con_makeint(buf[11], buf[12], buf[13], buf[14]);
					   mOppMap2 = con_makeint(buf[15], buf[16], buf[17], buf[18]);
					   mOppMap3 = con_makeint(buf[19], buf[20], buf[21], buf[22]);
					   mPingTimer = 0;
						mbRecvConfirm = true;
				   }
			   
				   break;
			  case P_START:
				   // P_START carries only the three map picks, at 1-4, 5-8 and 9-12 of a 16-byte
				   // packet. It moves this side into GAME_START and counts as the received
				   // handshake.
				   if (buf.length == 16)
				   {
					   mOppMap1 = con_makeint(buf[1], buf[2], buf[3], buf[4]);
					   mOppMap2 = con_makeint(buf[5], buf[6], buf[7], buf[8]);
					   mOppMap3 = con_makeint(buf[9], buf[10], buf[11], buf[12]);
					   mPingTimer = 0;
					   mThreadType = THREAD_GAME_START;
					   mbRecvConfirm = true;
				   }
				   break;
			  case P_MOVE:
				  if (buf.length == MESSAGE_LEN)
				  {
					   mPingTimer = 0;
					   mRecvData[0] = J_MOVE;
					   // Bytes 1-51 pass through unchanged behind the J_MOVE tag.
					   System.arraycopy(buf, 1, mRecvData, 1, MESSAGE_LEN-1);
					   setGooPlayMessage(mRecvData);
				   }
				   break;
			  // P_RETRY is parsed like P_START but also sends J_RETRY to native.
			  case P_RETRY:
				   if (buf.length == 16)
				   {
					   mOppMap1 = con_makeint(buf[1], buf[2], buf[3], buf[4]);
					   mOppMap2 = con_makeint(buf[5], buf[6], buf[7], buf[8]);
					   mOppMap3 = con_makeint(buf[9], buf[10], buf[11], buf[12]);
					   mPingTimer = 0;
					   mThreadType = THREAD_GAME_START;
					   mbRecvConfirm = true;
					   byte[] jniMsg = new byte[4];
						jniMsg[0] = J_RETRY;
						setGooPlayMessage(jniMsg); 
				   }
				   break;
				  
			  case P_PING:
				   mPingTimer = 0;
				   break;
			  default:
				   break;
		  }
	  }
  }

	// JNI Game functions
	public static native void setCountryLang(byte[] byCountry, byte[] byLang);
	/**
	 * Native receivers in the engine library; setGooPlayMessage takes the J_-tagged arrays built
	 * throughout this class.
	 */
	public static native void setGooPlayMessage(byte[] bydata);
	public static native void setGooPlayOppScore(byte[] byCountry, int nWin, int nLose, int nM1, int nM2, int nM3);
	public static native void setGooPlayOppName(byte[] byName);
	public static native void setGooPlayCloudData(int nWin, int nLose);
	public static native void setGooPlayReStart(int nM1, int nM2, int nM3);
	

	/**
	 * Each static do* method below only posts a message to mHandler, and the work happens in
	 * handleMessage. An exception, such as mAct still being null, is swallowed and the request is
	 * lost.
	 */
	public static void doRecommand()
	{
		{
			try
			{
				Message msg = Message.obtain(mAct.mHandler, mAct.MSG_RECOMMAND );
				mAct.mHandler.sendMessage(msg);		
			}
			catch (Exception e)			
			{
				
			}			
		}
	}
	/**
	 * The string is passed under bundle key "data" and split on commas in MSG_MOREGAMES.
	 */
	public static void doGameCall(String str)
	{
		{
			try
			{
				Message msg = Message.obtain(mAct.mHandler, mAct.MSG_MOREGAMES );
				Bundle data = new Bundle();
				data.putString("data",str);
				msg.setData(data);
				mAct.mHandler.sendMessage(msg);		
			}
			catch (Exception e)			
			{
				
			}			
		}
	}

	/**
	 * Bundle key "homeimg" carries the image name used as the analytics label in MSG_HOMEPAGE.
	 */
	public static void doHomepageCall(String str)
	{
		{
			try
			{
				Message msg = Message.obtain(mAct.mHandler, mAct.MSG_HOMEPAGE );
				Bundle data = new Bundle();
				data.putString("homeimg",str);
				msg.setData(data);
				mAct.mHandler.sendMessage(msg);		
			}
			catch (Exception e)			
			{
				
			}			
		}
	}
	
	public static void doGooPlayLogin()
	{
		{
			try
			{
				Message msg = Message.obtain(mAct.mHandler, mAct.MSG_GOOLOGIN );
				mAct.mHandler.sendMessage(msg);		
			}
			catch (Exception e)	{	}			
		}
	}

	public static void doGooPlayLogout()
	{
		{
			try
			{
				Message msg = Message.obtain(mAct.mHandler, mAct.MSG_GOOLOGOUT );
				mAct.mHandler.sendMessage(msg);		
			}
			catch (Exception e)			{}			
		}
	}
	
	/**
	 * The deferred path works through mbGameStart, which onSignInSucceeded checks last in its
	 * chain.
	 */
	public static void doMultiQuickStart()			// 자동매칭 시작 (로그인 안 되어 있으면 로그인 후 시작)
	{
		try
		{
			Message msg;
			if (mAct.isSignedIn())
				msg = Message.obtain(mAct.mHandler, mAct.MSG_QUICKSTART );
			else
			{
				mAct.mbGameStart = true;
				msg = Message.obtain(mAct.mHandler, mAct.MSG_GOOLOGIN );
			}
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)	{	}			
	}
	
	public static void doMultiPlayStart()
	{
		try
		{
			Message msg = Message.obtain(mAct.mHandler, mAct.MSG_GAMESTART );
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)			{	}			
	}
	
	public static void doMultiPlayEnd()			// 방을 나갈때 
	{
		try
		{
			Message msg = Message.obtain(mAct.mHandler, mAct.MSG_GAMEEND );
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)	{	}			
	}
	
	/**
	 * Tags byte 0 of the caller's array as P_MOVE in place. The move is sent reliably when byte 1
	 * is 3 and unreliably otherwise; the handler drops arrays that are not MESSAGE_LEN long.
	 */
	public static void doGridMove(byte[] move)
	{
 		try
 		{
 			move[0] = mAct.P_MOVE;
 			Bundle data = new Bundle();
 			data.putByteArray("grid",move);
			Message msg;
			if (move[1] == 3)
				msg = Message.obtain(mAct.mHandler, mAct.MSG_MOVE_REALIABLE );
			else
				msg = Message.obtain(mAct.mHandler, mAct.MSG_MOVE_UNREALIABLE );
			msg.setData(data);
 			mAct.mHandler.sendMessage(msg);		
 		}
 		catch (Exception e)	{	}	
	}
	
	/**
	 * mLose is stored here directly on the calling thread, while the win total and the added-map
	 * count travel in arg1 and arg2 to MSG_GAMERESULT.
	 */
	public static void doPlayResult(int win, int lose, int addmap)
	{
		try
		{
			Message msg = Message.obtain(mAct.mHandler, mAct.MSG_GAMERESULT );
			msg.arg1 = win;
			msg.arg2 = addmap;
			mAct.mLose = lose;
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)			{	}			
	}
	
	/**
	 * arg1 carries the star total and arg2 the stage index that MSG_SINGLERESULT uses for mode
	 * progress.
	 */
	public static void  doSinglePlayResult(int nStar, int nIdx)
	{
		try
		{
			Message msg = Message.obtain(mAct.mHandler, mAct.MSG_SINGLERESULT );
			msg.arg1 = nStar;
			msg.arg2 = nIdx;
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)	{	}			
	}
	
	public static void doPlayRetry()
	{										// 게임을 종료 하고 재시작 요청할때
		try
		{
			Message msg = Message.obtain(mAct.mHandler, mAct.MSG_RETRY );
			mAct.mHandler.sendMessage(msg);		
		}
		catch (Exception e)	{	}		
	}
	
	/**
	 * Same deferral pattern as doMultiQuickStart, through mbReqLeaderboard; doAchievement,
	 * doSelectPlayers and doInvitationInbox below repeat it with their own flags.
	 */
	public static void doLeaderboards()	
	{
		try
		{
			Message msg;
			if (mAct.isSignedIn())
				msg = Message.obtain(mAct.mHandler, mAct.MSG_LEADERBOARD );
			else
			{
				mAct.mbReqLeaderboard = true;
				msg = Message.obtain(mAct.mHandler, mAct.MSG_GOOLOGIN );
			}
			mAct.mHandler.sendMessage(msg);		
		}
		catch (Exception e)			{	}			
	}
	
	public static void doAchievement()
	{
		try
		{
			Message msg;
			if (mAct.isSignedIn())
				msg = Message.obtain(mAct.mHandler, mAct.MSG_ACHIEVEMENT );
			else
			{
				mAct.mbReqAchievement = true;
				msg = Message.obtain(mAct.mHandler, mAct.MSG_GOOLOGIN );
			}
			mAct.mHandler.sendMessage(msg);		
		}
		catch (Exception e)			{	}			
	}
	
	public static void doSelectPlayers()
	{
		try
		{
			Message msg;
			if (mAct.isSignedIn())
				msg = Message.obtain(mAct.mHandler, mAct.MSG_SELECTPLAYERS );
			else
			{
				mAct.mbReqSelPlayer = true;
				msg = Message.obtain(mAct.mHandler, mAct.MSG_GOOLOGIN );
			}
			mAct.mHandler.sendMessage(msg);		
		}
		catch (Exception e)			{	}			
	}
	
	public static void doInvitationInbox()
	{
		try
		{
			Message msg;
			if (mAct.isSignedIn())
				msg = Message.obtain(mAct.mHandler, mAct.MSG_INVITATIONINBOX );
			else
			{
				mAct.mbReqInvitationBox = true;
				msg = Message.obtain(mAct.mHandler, mAct.MSG_GOOLOGIN );
			}
			mAct.mHandler.sendMessage(msg);		
		}
		catch (Exception e)			{	}			
	}
	
	public static void doAddmapOpen(int addmap)
	{
		try
		{
			Message msg = Message.obtain(mAct.mHandler, mAct.MSG_ADDMAP );
			msg.arg1 = addmap;
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)			{	}			
	}
	
	public static void doPlayScreen(String str)
	{
		{
			try
			{
				Message msg = Message.obtain(mAct.mHandler, mAct.MSG_SCREEN );
				Bundle data = new Bundle();
				data.putString("screen", str);
				msg.setData(data);
				mAct.mHandler.sendMessage(msg);
			}
			catch (Exception e)			{	}			
		}
	}

	/**
	 * Runs on the UI thread. The argument must be exactly three comma-separated parts (category,
	 * action and label), or no event is sent.
	 */
	public static void doGooanalytics(final String p_strName)
	{
		mAct.runOnUiThread( new Runnable()
		{
			@Override
			public void run()
			{
				Tracker t = mAct.getTracker(TrackerName.APP_TRACKER);
				if (t != null)
				{
					try
					{
					  // "category,action,label"
					  String[] strData = p_strName.split(",");
					  if (strData.length == 3)
					    t.send(new HitBuilders.EventBuilder().setCategory(strData[0]).setAction(strData[1]).setLabel(strData[2]).build());

					}
					catch (Exception e)
					{

					}
				}
			}
		});
	}
	
	public static void doFacebookEvvolia()
	{
		try
		{
			Message msg = Message.obtain(mAct.mHandler, mAct.MSG_FACEBOOK_EVVOLIA );
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)			{	}			
	}
	public static void doEtcLink( )
	{
		try
		{
			Message msg = Message.obtain(mAct.mHandler, mAct.MSG_ETC_LINK );
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)			{	}			
	}
	
	/**
	 * Shows a long toast from any thread by posting to the UI thread.
	 */
	public static void doToastMessage(final String str)
	{				
		mAct.runOnUiThread(new Runnable() 
		 {
			 @Override
			 public void run() 
			 {
				 Toast toast = Toast.makeText(mAct, str, Toast.LENGTH_LONG);
				 toast.show();
			 }
		 });					 
	}
	
	public static void doConnectTimeOut()
	{
		try
		{
			Message msg = Message.obtain(mAct.mHandler, mAct.MSG_CONTIMEOUT );
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)			{	}		
	}
	
	public static void doViewBanner(String str)
	{
		try
		{
			Message msg = Message.obtain(mAct.mHandler, mAct.MSG_CROSSBANNER);
			Bundle data = new Bundle();
			data.putString("img", str);
			msg.setData(data);
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)			{	}		
	}
	
	public static void doFullAdView()
	{
		try
		{
			Message msg = Message.obtain(mAct.mHandler, mAct.MSG_FULLAD );
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)			{	}				
	}
	
	/**
	 * A view value of 1 shows the banner; any other value hides it. doMiddleAdView uses the same
	 * rule.
	 */
	public static void doBannerAdView(int view)
	{
		try
		{
			Message msg;
			if (view == 1)
				msg = Message.obtain(mAct.mHandler, mAct.MSG_BANNER_ON );
			else
				msg = Message.obtain(mAct.mHandler, mAct.MSG_BANNER_OFF );
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)			{	}			
	}
	public static void doMiddleAdView(int view)
	{
		try
		{
			Message msg;
			if (view == 1)
				msg = Message.obtain(mAct.mHandler, mAct.MSG_MIDDLEAD_ON );
			else
				msg = Message.obtain(mAct.mHandler, mAct.MSG_MIDDLEAD_OFF );
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)			{	}			
	}
	
	public static void doAlladOff()
	{
		try
		{
			Message msg = Message.obtain(mAct.mHandler, mAct.MSG_ALLAD_OFF );
			mAct.mHandler.sendMessage(msg);
		}
		catch (Exception e)			{	}	
	}
	
	/**
	 * Opens the channel page in the app for that package name when it is installed, falling back
	 * to a generic view intent if the app is missing or cannot handle the intent.
	 */
	public static void doYoutubeEvvolia()
	{
		mAct.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Intent startLink =  mAct.getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
				if (null != startLink)
				{
					try
			        {
						Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setPackage("com.google.android.youtube");
						intent.setData(Uri.parse("https://www.youtube.com/user/examplechannel"));
						mAct.startActivity(intent);
					}
					catch (ActivityNotFoundException ex)
					{
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplechannel"));
						mAct.startActivity(myIntent);
					}
				}
				else
				{
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/examplechannel"));
					mAct.startActivity(myIntent);
				}
			}
		});
	}
	
	public static void doPlusBtn_pos(float right, float bottom, float w, float h, float anchorX, float anchorY)
	{
		  
	}
	public static void doPlusBtn_visible(boolean bShow, boolean bReset)
	{
		  
	}

	public void refresh_plusBtn()
	{
	  
	}
	
	public void click_plusBtn()
	{
		
	}
	
	public Handler mGPlusHandler = new Handler();
	
	// Handler 로 전달받은 메시지를 처리 한다.
	public Handler mHandler = new Handler(){
		// Every case sits in one try block, so a failure in any case is swallowed and
		// super.handleMessage still runs.
		@Override
		public void handleMessage(Message msg){
			try
			{
				switch(msg.what)
				{
				// Logs a menu event if a tracker exists, then starts the intent that callShop
				// builds.
				case MSG_RECOMMAND:					
				{
					Tracker t = getTracker(TrackerName.APP_TRACKER);
					if (t != null)
						t.send(new HitBuilders.EventBuilder().setCategory("MAINMENU").setAction("SELECT").setLabel("END_CALLSHOP").build());
					startActivity(callShop.shopHomepageGoogle(mAct));
				}
					break;
				case MSG_MOREGAMES:
				{
					Bundle b = msg.getData();
					String strData = b.getString("data");
					// Accepted formats: "img,pid" logs a click on img and opens pid; "img,a,b,c,d"
					// logs img and rejoins the last four parts with commas as the product id; a
					// single part is the id, with no event. Other part counts leave the id empty,
					// and nothing opens.
					String[] strSplit = strData.split(",");
					String strPid = "";
					String strImgFile;
					if (strSplit.length == 2){
						strImgFile = strSplit[0];
						strPid = strSplit[1];
						Tracker t = getTracker(TrackerName.APP_TRACKER);
						if (t != null)
							t.send(new HitBuilders.EventBuilder().setCategory("GMOBIRIXLINK").setAction("CLICK").setLabel(strImgFile).build());
					}
					else if (strSplit.length == 5){
						strImgFile = strSplit[0];
						strPid = strSplit[1]+","+strSplit[2]+","+strSplit[3]+","+strSplit[4];
						Tracker t = getTracker(TrackerName.APP_TRACKER);
						if (t != null)
							t.send(new HitBuilders.EventBuilder().setCategory("GMOBIRIXLINK").setAction("CLICK").setLabel(strImgFile).build());
					}
					else if (strSplit.length == 1)
						strPid = strSplit[0];
					if (strPid.length() > 0)
					startActivity(callShop.shopProductGoogle( strPid));
				}
					break;
				case MSG_GOOLOGIN:
				{
					// Clears a stale timeout flag before starting an interactive sign-in.
					mConTimeout = false;
					beginUserInitiatedSignIn();
				}
					break;
				
				case MSG_QUICKSTART:			// 바로 퀵매칭 
				{
					// A quick match is a fresh game, so the settled maps will go to native
					// together with the opponent record.
					mbReStart = false;
					startQuickGame();
				}
					break;
				case MSG_GAMESTART:
				{
					// MSG_GAMESTART and MSG_RETRY set mbReStart, so workThread reports the settled
					// maps through setGooPlayReStart only.
					mbReStart = true;
					broadcastStart();
				}
					break;
				case MSG_GAMEEND:				// 게임 로드에서 끝나고 나갈때 
				{
					leaveRoom();
				}
					break;
				case MSG_MOVE_UNREALIABLE:
				{
					Bundle b = msg.getData();
					byte[] byData = b.getByteArray("grid");
					// Packets of any other length are dropped before sending.
					if (byData != null && byData.length == MESSAGE_LEN)
					{
						broadcast_UnreliableMessage(byData);
					}
				}
					break;
				case MSG_MOVE_REALIABLE:
				{
					Bundle b = msg.getData();
					byte[] byData = b.getByteArray("grid");
					if (byData != null && byData.length == MESSAGE_LEN)
					{
						broadcast_ReliableMessage(byData);
					}
				}
					break;
				case MSG_GAMERESULT:
				{
					// Only a win total larger than the stored one updates achievements and the
					// leaderboard. For example, nWin 150 with mWin 149 sets multi1000 steps to 150
					// and unlocks multi100, multi10 and multi3 if their flags are still 0.
					if (isSignedIn())
					{
						int nWin = msg.arg1;
						int nAddmap = msg.arg2;
						if (nWin > mWin)
						{
							mWin = nWin;
							// Added-map achievements are checked from the largest threshold down.
							// A count of 100 or more pins add100 steps at 100 once; below that,
							// its steps follow the count.
							if (mAchieve[6] == 0 && nAddmap >= 100)
							{
								Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_add100), 100);
								mAchieve[6] = 1;
							}
							if (mAchieve[5] == 0 && nAddmap >= 10)
							{
								Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_add10));
								mAchieve[5] = 1;
							}
							if (mAchieve[4] == 0 && nAddmap >= 3)
							{
								Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_add3));
								mAchieve[4] = 1;
							}
							if (nAddmap < 100)
								Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_add100), nAddmap);
							
							if (mWin >= 1000)
							{
								if (mAchieve[10] == 0)
								{
									Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_multi1000), 1000);	
									mAchieve[10] = 1;
								}
								if (mAchieve[9] == 0)
								{
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_multi100));
									mAchieve[9] = 1;
								}
								if (mAchieve[8] == 0)
								{
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_multi10));
									mAchieve[8] = 1;
								}
								if (mAchieve[7] == 0)
								{
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_multi3));
									mAchieve[7] = 1;
								}								
							}
							else if (mWin >= 100)
							{
								Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_multi1000), mWin);
								if (mAchieve[9] == 0)
								{
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_multi100));
									mAchieve[9] = 1;
								}
								if (mAchieve[8] == 0)
								{
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_multi10));
									mAchieve[8] = 1;
								}
								if (mAchieve[7] == 0)
								{
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_multi3));
									mAchieve[7] = 1;
								}																
							}
							else if (mWin >= 10)
							{
								Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_multi1000), mWin);
								if (mAchieve[8] == 0)
								{
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_multi10));
									mAchieve[8] = 1;
								}
								if (mAchieve[7] == 0)
								{
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_multi3));
									mAchieve[7] = 1;
								}									
							}
							else if (mWin >= 3)
							{
								Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_multi1000), mWin);
								if (mAchieve[7] == 0)
								{
									Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_multi3));
									mAchieve[7] = 1;
								}									
							}		
							Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_multi), mWin);
						}
						// The cloud save runs whenever the user is signed in, even if nothing
						// changed.
						saveSnapshot();						
					}
					// The local copy is written even when signed out, so mLose set by doPlayResult
					// is kept either way.
					String strCloud = mWin + "," + mLose + "," + mEasy + "," + mNormal + "," + mHard + "," + mMaster + ","
							+ mAchieve[0] + "," + mAchieve[1] + "," + mAchieve[2] + "," + mAchieve[3] + "," + mAchieve[4] + "," + mAchieve[5] + "," + mAchieve[6] + ","
							+ mAchieve[7] + "," + mAchieve[8] + "," + mAchieve[9] + "," + mAchieve[10];
					SharedPreferences sp = getSharedPreferences(mPackageName, Activity.MODE_PRIVATE);
			        SharedPreferences.Editor spe = sp.edit();
			        spe.putString(mPackageName, strCloud);
			        spe.commit();
				}
					break;
				case MSG_SINGLERESULT:
				{
					if (isSignedIn() )
				   {
					   boolean bUpdate100 = false;
					   boolean bUpdate50 = false;
					   boolean bUpdate10 = false;
					   boolean bUpdate5000 = false;
					   boolean bUpdateMode = false;
						int nStar = msg.arg1;
						int nIdx = msg.arg2;
					    // Stage index ranges pick the mode: up to 450 easy, 451-900 normal,
					    // 901-1350 hard, 1351-1800 master; above 1800, no mode changes. Progress
					    // only rises: nIdx 1200 with mHard 1100 sets mHard to 1200 and hard steps
					    // to 300.
					    if (nIdx <= 1800)
					    {
					    	if (nIdx > 1350)
					    	{
					    		if (nIdx > mMaster)
					    		{
							    	mMaster = nIdx;
							    	bUpdateMode = true;
						    		// Reaching the top of a band sets the full 450 steps;
						    		// otherwise steps are the offset within the band, and easy
						    		// uses the index itself.
						    		if ( mMaster == 1800)
						    			Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_master), 450);
									else
					    				Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_master), mMaster-1350);
					    		}
					    	}
					    	else if (nIdx > 900)
					    	{
					    		if (nIdx > mHard)
					    		{
							    	mHard = nIdx;
							    	bUpdateMode = true;
							    	if ( mHard == 1350)
						    	    	Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_hard), 450);
						    	    else
								    	Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_hard), mHard-900);
					    		}
					    	}
					    	else if (nIdx > 450)
					    	{
					    		if (nIdx > mNormal)
					    		{
							    	mNormal = nIdx;
							    	bUpdateMode = true;
							    	if ( mNormal == 900)
			    	            		Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_normal), 450);
			    	                else
			    	                	Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_normal), mNormal-450);
					    		}
					    	}
					    	else 
					    	{
					    		if (nIdx > mEasy)
					    		{
							    	mEasy = nIdx;
							    	bUpdateMode = true;
							    	if ( mEasy == 450)
		    	            		Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_easy), 450);
		    	                else
		    	                	Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_easy), mEasy);
					    		}
					    	}
					    }
					    // Each star flag is set once; the unlock calls below fire only for flags
					    // that changed in this call.
					    if (mAchieve[0] == 0 && nStar >= 10)
					    {
					    	mAchieve[0] = 1;
					    	bUpdate10 = true;
					    }
					    if (mAchieve[1] == 0 && nStar >= 50)
					    {
					    	mAchieve[1] = 1;
					    	bUpdate50 = true;
					    }
					    if (mAchieve[2] == 0 && nStar >= 100)
					    {
					    	mAchieve[2] = 1;
					    	bUpdate100 = true;
					    }
					    if (mAchieve[3] == 0 && nStar >= 5000)
					    {
					    	mAchieve[3] = 1;
					    	bUpdate5000 = true;
					    }

						if (bUpdate10)
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_star10));
						if (bUpdate50)
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_star50));
						if (bUpdate100)
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_star100));
						// Below 5000, star5000 steps track the total. At or above 5000, steps are
						// set to 5000 only on the call that first crosses it.
						if (nStar < 5000)			// 최대 5000 강제 침범을 막기 위한 처리	
							Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_star5000), nStar);
						else
						{
							if (bUpdate5000)
								Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_star5000), 5000);
						}							
					// Saves to the cloud and to preferences only if some flag or mode value
					// changed; the single-play leaderboard gets the star total every time.
					if (bUpdate10 || bUpdate50 || bUpdate100 || bUpdate5000 || bUpdateMode)						
					{	
							saveSnapshot();
							String strCloud = mWin + "," + mLose + "," + mEasy + "," + mNormal + "," + mHard + "," + mMaster + ","
									+ mAchieve[0] + "," + mAchieve[1] + "," + mAchieve[2] + "," + mAchieve[3] + "," + mAchieve[4] + "," + mAchieve[5] + "," + mAchieve[6] + ","
									+ mAchieve[7] + "," + mAchieve[8] + "," + mAchieve[9] + "," + mAchieve[10];
							SharedPreferences sp = getSharedPreferences(mPackageName, Activity.MODE_PRIVATE);
					        SharedPreferences.Editor spe = sp.edit();
					        spe.putString(mPackageName, strCloud);
					        spe.commit();					   
					}
					Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_single), nStar);
				   }
				}
					break;
				case MSG_RETRY:
				{					
					mbReStart = true;
					broadcastRetry();
				}
					break;
				case MSG_PING:
				{
					// Posted by workThread after each 5-second window of silence; sends a 4-byte
					// P_PING.
					boardcastPing();
				}
					break;
				case MSG_LEADERBOARD:
				{

					startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), RC_UNUSED);
				}
					break;	
				case MSG_ACHIEVEMENT:
				{
					
					startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), RC_UNUSED);
				}
					break;
				case MSG_GOOLOGOUT:
				{				
					signOut();
				}					
					break;
				case MSG_SELECTPLAYERS:
				{
					// Starting a new invite flow clears the handshake and timeout state before the
					// selection screen opens.
					mbReStart = false;
					mbSendConfirm = false;
					mbRecvConfirm = false;
					mConTimeout = false;
					startActivityForResult(Games.RealTimeMultiplayer.getSelectOpponentsIntent(getApiClient(), 1, 1), RC_SELECT_PLAYERS);
				}
					break;
				case MSG_INVITATIONINBOX:
				{
					mbReStart = false;
					mbSendConfirm = false;
					mbRecvConfirm = false;
					mConTimeout = false;
					startActivityForResult(Games.Invitations.getInvitationInboxIntent(getApiClient()),RC_INVITATION_INBOX);
				}
					break;
				case MSG_ADDMAP:
				{
					if (isSignedIn())
					{
						int nAddmap = msg.arg1;
						boolean bUpdate3 = false;
						boolean bUpdate10 = false;
						boolean bUpdate100 = false;
						
					    // Uses the same added-map thresholds as MSG_GAMERESULT but does not depend
					    // on a win; saving happens only when a flag flips.
					    if (mAchieve[6] == 0 && nAddmap >= 100)
					    {
					    	bUpdate100 = true;
					    	mAchieve[6] = 1;
					    }
					    if (mAchieve[5] == 0 && nAddmap >= 10)
					    {
					    	bUpdate10 = true;
					    	mAchieve[5] = 1;
					    }
					    if (mAchieve[4] == 0 && nAddmap >= 3)
					    {
					    	bUpdate3 = true;
					    	mAchieve[4] = 1;
					    }

						if (bUpdate3)
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_add3));
						if (bUpdate10)
							Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_add10));
						
						if (nAddmap < 100)
		    	        	Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_add100), nAddmap);
		    	        else if (bUpdate100)
		    	        	Games.Achievements.setSteps(getApiClient(), getString(R.string.achievement_add100), 100);				    
					    if (bUpdate3 || bUpdate10 || bUpdate100)
					    {
					    	saveSnapshot();
							String strCloud = mWin + "," + mLose + "," + mEasy + "," + mNormal + "," + mHard + "," + mMaster + ","
									+ mAchieve[0] + "," + mAchieve[1] + "," + mAchieve[2] + "," + mAchieve[3] + "," + mAchieve[4] + "," + mAchieve[5] + "," + mAchieve[6] + ","
									+ mAchieve[7] + "," + mAchieve[8] + "," + mAchieve[9] + "," + mAchieve[10];
							SharedPreferences sp = getSharedPreferences(mPackageName, Activity.MODE_PRIVATE);
					        SharedPreferences.Editor spe = sp.edit();
					        spe.putString(mPackageName, strCloud);
					        spe.commit();
					    }
					}
				}
					break;
				case MSG_SCREEN:
				{	
					Bundle b = msg.getData();
					String strScreen = b.getString("screen");
					// Empty screen names send nothing.
					if (strScreen.length() > 0)
					{
						Tracker t = getTracker(TrackerName.APP_TRACKER);
						t.setScreenName(strScreen);		
						t.send(new HitBuilders.ScreenViewBuilder().build());
					}
				}
					break;
				case MSG_CONTIMEOUT:
				{
					// A native connection timeout leaves any room, reports J_ERROR, stops
					// workThread and clears the invitation flags. mConTimeout stays true so that a
					// room arriving later is left in showWaitingRoom.
					mConTimeout = true;
					if (mRoomId != null)
					{
						leaveRoom();
						mRoomId = null;
					}
					byte[] jniMsg = new byte[4];
					jniMsg[0] = J_ERROR;
					setGooPlayMessage(jniMsg); 
					mbThreadEnd = true;

					mbInvited = false;
					mbAccpetInvited = false;
				}
					break;
				case MSG_FACEBOOK_EVVOLIA:
				{
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
					startActivity(intent);			    
				}
					
					break;
				case MSG_ETC_LINK:
				{
					// Opens a chooser to share the app's name and a store link built from the
					// package name.
					Intent i = new Intent(android.content.Intent.ACTION_SEND);   
	                i.setType("text/plain"); //모든 text 형식을 공유 대상의 대상으로 지정합니다.
	                i.putExtra(Intent.EXTRA_SUBJECT, mAct.getString(R.string.app_name));                 
	                i.putExtra(Intent.EXTRA_TEXT, "\n\n"+"https://play.google.com/store/apps/details?id=" + mAct.getPackageName()+"\n" );
	                startActivity(Intent.createChooser(i,"Share via")); //선택창에 보여지는 타이틀 
				}
					break;
				case MSG_FULLAD:
				{
					// The interstitial hides the medium rectangle first. If no interstitial is
					// loaded yet, this request only starts a load and shows nothing.
					if (admiddleview != null)
						admiddleview.setVisibility(View.GONE);	
					if (mInterAd != null)
					{
						if (mbInterAdReady)
							mInterAd.show();
						else
						{
							mInterAd.loadAd(getAdRequest());
						}
					}
				}
					break;
				case MSG_BANNER_ON:
					if (adview != null)
						adview.setVisibility(View.VISIBLE );
					break;
				case MSG_BANNER_OFF:
				{
					if (adview != null)
						adview.setVisibility(View.GONE );
				}
					break;
				case MSG_MIDDLEAD_ON:
				{
					// The medium rectangle replaces the banner. If it has not loaded, a new load
					// starts and the view is made visible anyway.
					if (adview != null)
						adview.setVisibility(View.GONE );		
					if (admiddleview != null)
					{
						if (mbMiddleAdReady)
							admiddleview.setVisibility(View.VISIBLE);	
						else
						{
							admiddleview.loadAd(getAdRequest());
							admiddleview.setVisibility(View.VISIBLE);	
						}
					}
				}
					break;
				case MSG_MIDDLEAD_OFF:
				{
					// Turning the middle ad off brings the banner back.
					if (admiddleview != null)
						admiddleview.setVisibility(View.GONE);		
					if (adview != null)
						adview.setVisibility(View.VISIBLE);		
				}
					break;
				case MSG_ALLAD_OFF:
				{
					if (adview != null)
						adview.setVisibility(View.GONE);	
					if (admiddleview != null)
						admiddleview.setVisibility(View.GONE);	
				}
					break;
case MSG_CROSSBANNER:
				{
					Bundle b = msg.getData();
					String strImgFile = b.getString("img");
							
					// Logs a main-menu screen view and, for a non-empty image name, a view event.
					// MSG_HOMEPAGE below does the same with a click event and then opens the
					// homepage intent.
					Tracker t = getTracker(TrackerName.APP_TRACKER);
					if (t != null)
					{
						t.setScreenName("MAINMENU" );
						t.send(new HitBuilders.ScreenViewBuilder().build());
						if (strImgFile.length() > 0)
							t.send(new HitBuilders.EventBuilder().setCategory("GMOBIRIXLINK").setAction("VIEW").setLabel(strImgFile).build());
					}										
				}
					break;
				case MSG_HOMEPAGE:
				{
					Bundle b = msg.getData();
					String strImgFile = b.getString("homeimg");
							
					Tracker t = getTracker(TrackerName.APP_TRACKER);
					if (t != null)
					{
						t.setScreenName("MAINMENU" );
						t.send(new HitBuilders.ScreenViewBuilder().build());
						if (strImgFile.length() > 0)
							t.send(new HitBuilders.EventBuilder().setCategory("GMOBIRIXLINK").setAction("CLICK").setLabel(strImgFile).build());
					}		
					startActivity(callShop.shopHomepageGoogle( mAct));
				}
					break;
				}
			}
			catch (Exception e)
			{
				
			}	
			super.handleMessage(msg);
		}	
	};	
	
	public AdView adview;
	private boolean 	mbBannerAdReady;
	private String AD_BANNER_ID = "ca-app-pub-0000000000000000/0000000001";
	public AdView admiddleview;
	private boolean 	mbMiddleAdReady;
	private String AD_MIDDLE_ID = "ca-app-pub-0000000000000000/0000000002";
	public InterstitialAd mInterAd;
	public boolean 	mbInterAdReady;
	private String AD_INTER_ID = "ca-app-pub-0000000000000000/0000000003";
	
	/**
	 * A new request is built for every load, with a fixed list of device ids registered as test
	 * devices.
	 */
	AdRequest getAdRequest()
	{
		return new AdRequest.Builder()
			      .addTestDevice("93BCABAB8C8B2761E4E3334DF3118DCB")
			      .addTestDevice("257F6AB701173F8EA1B2F632FCC28CE5")
			      .addTestDevice("5E5AA659F254454B8596FBC84EBC4AF5")
			      .addTestDevice("9D5DD8955CED071DD9716A994E71471C")
			      .addTestDevice("73CDDB8CD15B4E851094D8371F003B71")
			      .addTestDevice("99A45C31DABF2908BFE8C9D195760007")
			      .addTestDevice("BBA517D3742B2ED52AAAC528CA0130F4")
			      .addTestDevice("3443E0CA4E96BDB5EC58D610C3566D4A")
			      .addTestDevice("91134840A658C8E759F7B97701B4337A")
			      .addTestDevice("3D7A76BB6D7B410070EA4EF0E9FE01CA")
			      .addTestDevice("1ABCE60CE6896A99EE40EF70B25D67CA")
				.addTestDevice("19C55E20EF82198CFC58F5F21B38FAE3")
				.addTestDevice("04FB4C3475024C52441B6CAE019C570B")
				.addTestDevice("482A64D3C11BA221AA48F8D49BDDAC3D")
				.addTestDevice("393932F0167D5C1408C02C1AFF9AD014")
				.addTestDevice("B1BEE8B68DE75730FBC5A2F9DA094398")
				 
			      .build();
	}

	
	/**
	 * Reassembles a big-endian int; each & 0xff stops a negative byte from sign-extending. For
	 * example, 0x00, 0x00, 0x01, 0x2C gives 300.
	 */
	static final int  con_makeint(byte byData1, byte byData2, byte byData3, byte byData4)
	{
		return ((byData1 & 0xff) << 24) | ((byData2 & 0xff) << 16) | ((byData3 & 0xff) << 8) | (byData4 & 0xff);
	}

	/**
	 * Inverse of con_makeint: 300 becomes {0x00, 0x00, 0x01, 0x2C}, most significant byte first.
	 */
	static final byte[]  con_tobyte(int nData)
	{
		byte[] byData = new byte[4];
		byData[0] = (byte)((nData & 0xff000000) >>> 24);
		byData[1] = (byte)((nData & 0x00ff0000) >>> 16);
		byData[2] = (byte)((nData & 0x0000ff00) >>> 8);
		byData[3] = (byte)(nData & 0x000000ff);
		return byData;
	}
	
	/**
	 * Picks three fresh maps in 0-149 and sends them, with this player's record and country, as
	 * the 24-byte P_CONFIRM that onRealTimeMessageReceived parses.
	 */
	void  boardcastMyInfo_Map()
	{
		Random random = new Random();
		mMap1 = random.nextInt(150);
		mMap2 = random.nextInt(150);
		mMap3 = random.nextInt(150);
		byte[] byMap1 = con_tobyte(mMap1);
		byte[] byMap2 = con_tobyte(mMap2);
		byte[] byMap3 = con_tobyte(mMap3);
		byte[] byWin = con_tobyte(mWin);
		byte[] byLose = con_tobyte(mLose);
		byte[] byCountry;
		// A country code that is not exactly two characters is replaced by '0','0', so exactly two
		// bytes are copied into the country slot.
		if(mStrCountry.length() == 2)
			byCountry = mStrCountry.getBytes();
		else
			byCountry = new byte[] {'0', '0'};
		byte[] byData = new byte[24];
		byData[0] = P_CONFIRM;
		System.arraycopy(byWin, 0, byData, 1, 4);
		System.arraycopy(byLose, 0, byData, 5, 4);
		System.arraycopy(byCountry, 0, byData, 9, 2);
		System.arraycopy(byMap1, 0, byData, 11, 4);
		System.arraycopy(byMap2, 0, byData, 15, 4);
		System.arraycopy(byMap3, 0, byData, 19, 4);
		broadcast_ReliableMessage(byData);
		mbSendConfirm = true;	
	}
	
	/**
	 * Sends new map picks as a 16-byte P_START and moves to GAME_START; mbSendConfirm lets
	 * workThread finish once the peer's picks arrive.
	 */
	void  broadcastStart()
	{
		Random random = new Random();
		mMap1 = random.nextInt(150);
		mMap2 = random.nextInt(150);
		mMap3 = random.nextInt(150);
		byte[] byMap1 = con_tobyte(mMap1);
		byte[] byMap2 = con_tobyte(mMap2);
		byte[] byMap3 = con_tobyte(mMap3);
		byte[] byData = new byte[16];
		byData[0] = P_START;
		System.arraycopy(byMap1, 0, byData, 1, 4);
		System.arraycopy(byMap2, 0, byData, 5, 4);
		System.arraycopy(byMap3, 0, byData, 9, 4);
		mPingTimer = 0;
		mThreadType = THREAD_GAME_START;
		broadcast_ReliableMessage(byData);
		mbSendConfirm = true;	
		
	}
	
	/**
	 * Same layout as broadcastStart under the P_RETRY tag, which makes the peer also raise
	 * J_RETRY.
	 */
	void broadcastRetry()
	{
		Random random = new Random();
		mMap1 = random.nextInt(150);
		mMap2 = random.nextInt(150);
		mMap3 = random.nextInt(150);
		byte[] byMap1 = con_tobyte(mMap1);
		byte[] byMap2 = con_tobyte(mMap2);
		byte[] byMap3 = con_tobyte(mMap3);
		byte[] byData = new byte[16];
		byData[0] = P_RETRY;
		System.arraycopy(byMap1, 0, byData, 1, 4);
		System.arraycopy(byMap2, 0, byData, 5, 4);
		System.arraycopy(byMap3, 0, byData, 9, 4);
		mPingTimer = 0;
		mThreadType = THREAD_GAME_START;
		broadcast_ReliableMessage(byData);
		mbSendConfirm = true;	
	}
	
	void boardcastPing()
	{
		byte[] byData = new byte[4];
		byData[0] = P_PING;
		broadcast_ReliableMessage(byData);
	}

	/**
	 * Sends one reliable message to each joined participant other than this player. With no room,
	 * it reports J_ERROR and stops workThread instead.
	 */
	void broadcast_ReliableMessage(byte[] sendMsg) 
	{
		if (mRoomId == null)
		{
			mbThreadEnd = true;
			byte[] byMsg = new byte[4];
			byMsg[0] = J_ERROR;
			setGooPlayMessage(byMsg);
		}
		else
		{
			for (Participant p : mParticipants) 
			{
				if (p.getParticipantId().equals(mMyId))
					continue;
				if (p.getStatus() != Participant.STATUS_JOINED)
					continue;  
				Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, sendMsg, 
						mRoomId, p.getParticipantId()); 
			}
		}
	}

	void broadcast_UnreliableMessage(byte[] sendMsg)
	{
		for (Participant p : mParticipants) 
		{
			if (p.getParticipantId().equals(mMyId))
				continue;
			if (p.getStatus() != Participant.STATUS_JOINED)
				continue;
			Games.RealTimeMultiplayer.sendUnreliableMessage(getApiClient(), sendMsg, mRoomId, p.getParticipantId());
		}
	}
	   // Start a random game by making an automatch request
    public void startQuickGame() 
    {
        // automatch criteria to invite 1 random automatch opponent.
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0);

        // build the room config:
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        // Auto-match room for exactly one random opponent; this activity receives the messages and
        // status updates.
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);

        // create room:
       
	   mbSendConfirm = false;
	   // Handshake, invitation and timeout flags are cleared before creation so leftovers from a
	   // previous match cannot complete the next one; native gets J_WAIT right away.
	   mbRecvConfirm = false;
	   mbInvited = false;
	   mbAccpetInvited = false;
       mbOppJoined = false;
       mConTimeout = false;
	   Games.RealTimeMultiplayer.create(getApiClient(), rtmConfigBuilder.build());
	   byte[] jniMsg = new byte[4];
	   jniMsg[0] = J_WAIT;
	   setGooPlayMessage(jniMsg);
    }
    /**
     * Asks the service to leave and clears mRoomId and mbOppJoined at once; the later onLeftRoom
     * callback then reports J_LEAVE. Errors from the leave call are ignored.
     */
    public void leaveRoom() 
    {
         if (mRoomId != null) 
        {
            try 
           {
                Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoomId);
                mRoomId = null;
            } 
           catch (Exception e) 
           {
                
            }
        } 
         mRoomId = null;
		 mbOppJoined = false;
    }
    /**
     * If a timeout was reported before the room came up, the room is left and the flag reset.
     * Otherwise the waiting room opens and a new workThread starts in THREAD_INIT.
     */
    void showWaitingRoom(Room room){
           
		if (mConTimeout)
		{
			mConTimeout = false;
			leaveRoom();
		}
		else
		{
        final int MIN_PLAYERS = Integer.MAX_VALUE;
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), room, MIN_PLAYERS);

        // show waiting room UI
        startActivityForResult(i, RC_WAITING_ROOM);
        // mbThreadEnd must be cleared before start, or the new thread would exit on its first
        // loop.
        mbThreadEnd = false;
        mThreadType = THREAD_INIT;
        workThread chThread = new workThread();
		chThread.start();
		}
    }
    /**
     * A cancelled selection backs out with J_BACK. Otherwise a room is created that invites the
     * chosen players, with auto-match criteria only when the screen asked for auto-match slots.
     */
    private void handleSelectPlayersResult(int response, Intent data) 
    {
        if (response != Activity.RESULT_OK)
	    {
		mbInvited = false; 
		mbThreadEnd = true;
        	leaveRoom();
        	byte[] jniMsg = new byte[4];
     		jniMsg[0] = J_BACK;
     		setGooPlayMessage(jniMsg); 
        	return;
        }
        // get the invitee list
        ArrayList<String>  invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

        // get the automatch criteria
	Bundle autoMatchCriteria = null;
        int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) 
        {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria( minAutoMatchPlayers, maxAutoMatchPlayers, 0);
        }

        // create the room
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.addPlayersToInvite(invitees);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        if (autoMatchCriteria != null) {
            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        }

	     // Marks this device as the side that sent the invitation.
	     mbInvited = true;
		
        Games.RealTimeMultiplayer.create(getApiClient(), rtmConfigBuilder.build());
        byte[] jniMsg = new byte[4];
    	jniMsg[0] = J_WAIT;
    	setGooPlayMessage(jniMsg);
    }
    
    /**
     * A cancelled inbox backs out with J_BACK; otherwise the chosen invitation is accepted.
     */
    private void handleInvitationInboxResult(int response, Intent data) 
    {
        if (response != Activity.RESULT_OK) 
        {
            // user canceled
            mbAccpetInvited = false;
            mbThreadEnd = true;
       	leaveRoom();
	    byte[] jniMsg = new byte[4];
      	    jniMsg[0] = J_BACK;
            setGooPlayMessage(jniMsg); 
            return;
        }

        Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

        // accept invitation
        acceptInviteToRoom(inv.getInvitationId());
    }
    
    /**
     * Joins the room behind an invitation id, with this activity as listener; onJoinedRoom
     * follows, and native gets J_WAIT now.
     */
    void acceptInviteToRoom(String invId) 
    {
        
	    mbAccpetInvited = true;
            RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.setInvitationIdToAccept(invId).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
        Games.RealTimeMultiplayer.join(getApiClient(), roomConfigBuilder.build());
        byte[] jniMsg = new byte[4];
    	jniMsg[0] = J_WAIT;
    	setGooPlayMessage(jniMsg);
    }

    // Show error message about game being cancelled.
    void showGameError() 
    {
       String strError = "An error occurred while starting the game. Please try again.";
       Toast.makeText(mAct, strError, Toast.LENGTH_LONG).show();
	}
    
      /**
       * Background loop started for each waiting room. Every 100 ms it reads mThreadType and the
       * shared flags, settles the maps once both handshakes are done, and watches mPingTimer for a
       * silent peer. It exits when any of the callbacks sets mbThreadEnd.
       */
      class workThread extends Thread
      {
    	  /**
    	   * Ticks of 100 ms per ping window, so 50 ticks is about 5 seconds.
    	   */
    	  final int MAX_PING= 50;
    	  int nCnt = 0;
    	  @Override
    		public void run()
    		{
    			super.run();    			
    			mPingTimer = 0;
    			
    			while (true)
    			{
    				if (mbThreadEnd)
    					break;
    				try
    				{
    					sleep(100);
    					// Nothing is timed in the waiting room, so both counters stay at zero.
    					if (mThreadType == THREAD_INIT)
    					{
    						//  대기실에서 대기 중일때 
    						mPingTimer = 0;
    						nCnt = 0;
    					}
    					else if (mThreadType == THREAD_GAME_START)
    					{
    						// 상대정보 입력 대기 접속 시간이 +되기 때문에 딜레이를 걸어서 처리한다.
    						if (mbRecvConfirm && mbSendConfirm)
    						{
    							// Each map is settled from the two picks with a rule both sides
    							// compute alike: equal parity takes the larger, different parity
    							// takes the smaller. Picks 40 and 71 differ in parity, so both
    							// sides settle on 40; picks 40 and 72 settle on 72.
    							int nMap1 = 0;
    							int nMap2 = 0;
    							int nMap3 = 0;
    							if (mMap1%2 == mOppMap1%2)
    							{
    								if (mMap1 >= mOppMap1)
    									nMap1 = mMap1;										
    								else
    									nMap1 = mOppMap1;										
    							}
    							else
    							{
    								if (mMap1 >= mOppMap1)
    									nMap1 = mOppMap1;										
    								else
    									nMap1 = mMap1;
    							}
    							if (mMap2%2 == mOppMap2%2)
    							{
    								if (mMap2 >= mOppMap2)
    									nMap2 = mMap2;										
    								else
    									nMap2 = mOppMap2;										
    							}
    							else
    							{
    								if (mMap2 >= mOppMap2)
    									nMap2 = mOppMap2;										
    								else
    									nMap2 = mMap2;
    							}
    							if (mMap3%2 == mOppMap3%2)
    							{
    								if (mMap3 >= mOppMap3)
    									nMap3 = mMap3;										
    								else
    									nMap3 = mOppMap3;										
    							}
    							else
    							{
    								if (mMap3 >= mOppMap3)
    									nMap3 = mOppMap3;										
    								else
    									nMap3 = mMap3;
    							}
    							// Picks are zeroed and the flags cleared so the next START or
    							// RETRY handshake starts fresh; play then runs under GAME_ING.
    							mMap1 = 0;mMap2 = 0;mMap3 = 0;
    							mOppMap1 = 0;mOppMap2 = 0;mOppMap3 = 0;
    							mThreadType = THREAD_GAME_ING;
    							mPingTimer = 0;
    							nCnt = 0;
    							
    							mbRecvConfirm = false;
    							mbSendConfirm = false;
    							if (!mbReStart)
    							{
    								setGooPlayOppScore(mbyOppCountry, mOppWin,
    										mOppLose, nMap1, nMap2, nMap3);
    							}
    							else
    							{
    								setGooPlayReStart(nMap1, nMap2, nMap3); 
    							}
    						}
    						else
    						{
    							// Until the peer's picks arrive, each 5-second window bumps
    							// mPingTimer and sends a ping. The fourth window, about 20 seconds
    							// with no packet, ends the thread with J_DISCONNECT.
    							nCnt++;
    							if (nCnt >= MAX_PING)
    							{
    								nCnt = 0;
    								mPingTimer++;
    								if (mPingTimer > 3)
    								{
    									mPingTimer = 0;
    									byte[] byMsg = new byte[4];
    									mbThreadEnd = true;
    									byMsg[0] = J_DISCONNECT;
    									setGooPlayMessage(byMsg); 
    								}
    								else
    								{
    									Message msg = Message.obtain(mHandler, MSG_PING );
    									mHandler.sendMessage(msg);		
    								}
    							}
    						}
    					}
    					else if (mThreadType == THREAD_GAME_ING)
    					{
    						//  게임 진행 중일때			
    						nCnt++;
    						// The same silence rule applies during play: any packet from the peer
    						// resets mPingTimer, and four empty windows end the match.
    						if (nCnt >= MAX_PING)
    						{
    							nCnt = 0;
    							mPingTimer++;
    							if (mPingTimer > 3)
    							{
    								mPingTimer = 0;
    								byte[] byMsg = new byte[4];
    								mbThreadEnd = true;
    								byMsg[0] = J_DISCONNECT;
    								setGooPlayMessage(byMsg); 
    							}
    							else
    							{
    								Message msg = Message.obtain(mHandler, MSG_PING );
    								mHandler.sendMessage(msg);		
    							}
    						}
    					}
					else
    			{
    						// THREAD_NONE or any unknown state stops the loop.
    						mThreadType = THREAD_NONE;
    						mbThreadEnd = true;
    					}
    					
    				}
    				catch (Exception e) 
    				{
    					mThreadType = THREAD_NONE;
    					mbThreadEnd = true;
    				}						
    			}
    			// Leaves the state at NONE whether the loop ended by flag or by error.
    			mThreadType = THREAD_NONE;
    		}
      }

	/**
	 * Opens the cloud snapshot off the main thread, then merges it into the in-memory stats in
	 * onPostExecute. A conflict is handed to resolveSnapshotConflict in load mode.
	 */
	void loadFromSnapshot()
	{
		AsyncTask<Void, Void, Snapshots.OpenSnapshotResult> task =
        new AsyncTask<Void, Void, Snapshots.OpenSnapshotResult>()
        {
            @Override
            protected Snapshots.OpenSnapshotResult doInBackground(Void... params)
			{
                // await() blocks until the open finishes, which is why it runs in doInBackground.
                return Games.Snapshots.open(getApiClient(), currentSaveName, true).await();
            }
			
            @Override
            protected void onPostExecute(Snapshots.OpenSnapshotResult result)
			{
				int status = result.getStatus().getStatusCode();
            	if (status == GamesStatusCodes.STATUS_OK)
				{
					Snapshot snapshot = result.getSnapshot();														
					try 
					{
						byte[] byData = snapshot.getSnapshotContents().readFully();
						if (byData != null)
						{
							String strData = new String(byData);
							String[] strSplit = strData.split(",");
							if (strSplit.length == 17)
							{
								int nWin = Integer.parseInt( strSplit[0]);
								int nLose = Integer.parseInt( strSplit[1]);
								int nEasy = Integer.parseInt( strSplit[2]);
								int nNormal = Integer.parseInt( strSplit[3]);
								int nHard = Integer.parseInt( strSplit[4]);
								int nMaster = Integer.parseInt( strSplit[5]);
								byte byAchieve[] = new byte[11]; 
								for (int i=0;i<11;i++)
									byAchieve[i] =  (byte)Integer.parseInt( strSplit[i+6]);
								// The merge keeps the larger of the local and cloud values, so an
								// older save never lowers progress here.
								if (mWin < nWin)
								{
									mWin = nWin;
								}
								if (mLose < nLose)
								{
									mLose = nLose;
								}
								// Cloud mode values above their band cap (450, 900, 1350 or 1800)
								// are ignored, so a cloud hard value of 1400 leaves mHard
								// unchanged.
								if (mEasy < nEasy && nEasy <= 450)
								{
									mEasy = nEasy;
								}
								if (mNormal < nNormal && nNormal <= 900)
								{
									mNormal = nNormal;
								}
								if (mHard < nHard && nHard <= 1350)
								{
									mHard = nHard;
								}
								if (mMaster < nMaster && nMaster <= 1800)
								{
									mMaster = nMaster;
								}
								// Achievement flags are ORed: a flag set on either side stays set.
								for (int i=0;i<11;i++)
								{
									if (mAchieve[i] == 0 && byAchieve[i] == 1)
										mAchieve[i] = 1;
								}
								setGooPlayCloudData(mWin, mLose);
							}
						}
					}
					catch (Exception e){}
					// The load only reads, so the snapshot is discarded rather than committed.
					Games.Snapshots.discardAndClose(getApiClient(), snapshot);
				}
				else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
				{
					resolveSnapshotConflict(true, result, 0);
				}
			}
		};
		task.execute();
	}

	  /**
	   * Opens the same snapshot in the background and writes the current stats on success, or
	   * resolves a conflict in save mode.
	   */
	  void saveSnapshot()
	    {
	    	AsyncTask<Void, Void, Snapshots.OpenSnapshotResult> task =
			        new AsyncTask<Void, Void, Snapshots.OpenSnapshotResult>() 
			{
			            @Override
			            protected Snapshots.OpenSnapshotResult doInBackground(Void... params) 
			            {
			                return Games.Snapshots.open(getApiClient(), currentSaveName, true).await();
			            }
			            @Override
			            protected void onPostExecute(Snapshots.OpenSnapshotResult result) 
			            {
						int status = result.getStatus().getStatusCode();
						if (status == GamesStatusCodes.STATUS_OK)
						{
							writeSnapshot(result.getSnapshot());
						}
						else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT)
						{
							resolveSnapshotConflict(false, result, 0);					
						}
			            }
			        };
			        task.execute();		
	    }
	    /**
	     * Serialises the stats in the same 17-field order the loaders parse, writes them and
	     * commits with a timestamped description; errors are ignored.
	     */
	    private String writeSnapshot(Snapshot snapshot)
	    {
	    	String strCloud = mWin + "," + mLose + "," + mEasy + "," + mNormal + "," + mHard + "," + mMaster + ","
					+ mAchieve[0] + "," + mAchieve[1] + "," + mAchieve[2] + "," + mAchieve[3] + "," + mAchieve[4] + "," + mAchieve[5] + "," + mAchieve[6] + ","
					+ mAchieve[7] + "," + mAchieve[8] + "," + mAchieve[9] + "," + mAchieve[10];
	    	
	        try
	        {
	        	snapshot.getSnapshotContents().writeBytes(strCloud.getBytes());
	        	SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
	                .setDescription("Modified data at: " + Calendar.getInstance().getTime()).build();

	        	Games.Snapshots.commitAndClose(getApiClient(), snapshot, metadataChange);
	        } 
	        catch (Exception e){}
	        return snapshot.toString();
	    }
			
	    /**
	     * Resolves a conflict in the background by keeping whichever of the two snapshots was
	     * modified later. It then reads that snapshot (load mode) or writes the current stats into
	     * it (save mode).
	     */
	    private void resolveSnapshotConflict(final boolean p_isLoad, final Snapshots.OpenSnapshotResult p_result, final int p_retry) 
	    {
	    	AsyncTask<Void, Void, Snapshots.OpenSnapshotResult> task =
			        new AsyncTask<Void, Void, Snapshots.OpenSnapshotResult>() 
			{
			            @Override
			            protected Snapshots.OpenSnapshotResult doInBackground(Void... params) 
			            {
			            	Snapshot mResolvedSnapshot = p_result.getSnapshot();
			            	Snapshot conflictSnapshot = p_result.getConflictingSnapshot();
			            	Snapshot mSnapshot = mResolvedSnapshot;

					    	// On equal timestamps, the snapshot the service returned as the main
					    	// one is kept.
					    	if (mResolvedSnapshot.getMetadata().getLastModifiedTimestamp() < conflictSnapshot.getMetadata().getLastModifiedTimestamp()) 
					        {
					            // Conflicting snapshot has a later save date. It's the one we should keep
					            mSnapshot = conflictSnapshot;
					        }
					    	
			                return Games.Snapshots.resolveConflict( getApiClient(), 
			                		p_result.getConflictId(), mSnapshot).await();
			            }
			            @Override
			            protected void onPostExecute(Snapshots.OpenSnapshotResult result) 
			            {	
							int status = result.getStatus().getStatusCode();
							if (status == GamesStatusCodes.STATUS_OK)
							{
								Snapshot snapshot = result.getSnapshot();
								// Load mode repeats the merge from loadFromSnapshot on the
								// resolved data.
								if( p_isLoad )
								{
									try 
					        		{
										byte[] byData = snapshot.getSnapshotContents().readFully();
										if (byData != null)
										{
											String strData = new String(byData);
											String[] strSplit = strData.split(",");
											if (strSplit.length == 17)
											{
												int nWin = Integer.parseInt( strSplit[0]);
												int nLose = Integer.parseInt( strSplit[1]);
												int nEasy = Integer.parseInt( strSplit[2]);
												int nNormal = Integer.parseInt( strSplit[3]);
												int nHard = Integer.parseInt( strSplit[4]);
												int nMaster = Integer.parseInt( strSplit[5]);
												byte byAchieve[] = new byte[11]; 
												for (int i=0;i<11;i++)
													byAchieve[i] =  (byte)Integer.parseInt( strSplit[i+6]);
												if (mWin < nWin)
												{
													mWin = nWin;
												}
												if (mLose < nLose)
												{
													mLose = nLose;
												}
												if (mEasy < nEasy && nEasy <= 450)
												{
													mEasy = nEasy;
												}
												if (mNormal < nNormal && nNormal <= 900)
												{
													mNormal = nNormal;
												}
												if (mHard < nHard && nHard <= 1350)
												{
													mHard = nHard;
												}
												if (mMaster < nMaster && nMaster <= 1800)
												{
													mMaster = nMaster;
												}
												for (int i=0;i<11;i++)
												{
													if (mAchieve[i] == 0 && byAchieve[i] == 1)
														mAchieve[i] = 1;
												}
												setGooPlayCloudData(mWin, mLose);
											}
										}
									} 
					        		catch (Exception e) {}
									Games.Snapshots.discardAndClose(getApiClient(), snapshot);
								}
								else
								{
									writeSnapshot(snapshot);
								}
							}
							else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT && p_retry < MAX_SNAPSHOT_RESOLVE_RETRIES)
							{
								// A fresh conflict after resolving is retried with the counter
								// raised. Starting from 0, resolution runs at most four times
								// before the result is dropped.
								resolveSnapshotConflict(p_isLoad, result, p_retry + 1);
							}
			            }
			        };
			        task.execute();		
		}
	    			    

}
