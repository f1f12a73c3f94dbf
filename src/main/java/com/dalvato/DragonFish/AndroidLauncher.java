/*
 * Runs the game inside an Android activity and serves the integer commands that the game sends
 * through active(int). Each command becomes a Handler message, and handleMessage maps it to a
 * routine: 0 loads saved progress, -1 resets it, 1 writes queued values, 100 shows an
 * interstitial, 101 shows a rewarded video and plays the coin sound, and 200 plays only the coin
 * sound. Saved data lives in one private SharedPreferences file, and it is copied to and from
 * static fields on DragonFish. The ad objects are created in onCreate and reload themselves after
 * being closed, and the rewarded ad follows the activity's resume, pause and destroy.
 */
package com.dalvato.DragonFish;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.dalvato.DragonFish.Sprites.Pair;
import com.dalvato.DragonFish.States.LogoState;

public class AndroidLauncher extends AndroidApplication implements mainHandler {
	/**
	 * Name of the single preferences file that every read, write and reset in this class uses.
	 */
	private final String DataPref = "DataPref";
	private InterstitialAd interstitial;
	InterstitialAd mInterstitialAd;
	private RewardedVideoAd rewarded;

	/**
	 * The handler is created with the activity, so its messages run on the main thread. The game
	 * thread never touches preferences or ads directly. An unknown code matches no case and does
	 * nothing.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 0:
					initData();
					break;
				case -1:
					resetData();
					break;
				case 1:
					setData();
					break;
				case 100:
					displayInterstitial();
					break;
				case 101:
					displayRewardedVideo();
					// falls through: the coin sound is played as well
				case 200:
					DragonFish.takeCoinSound.play();
					break;
			}
		}
	};

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Passing this activity lets the game reach active() through the mainHandler interface.
		initialize(new DragonFish(this), config);

		//ADS
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitial.loadAd(adRequest);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				// A closed interstitial can't be shown again, so a fresh one is requested at once
				// for the next displayInterstitial call.
				requestNewInterstitial();
			}
		});

		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		rewarded = MobileAds.getRewardedVideoAdInstance(this);
		rewarded.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {

			}

			@Override
			public void onRewardedVideoAdOpened() {

			}

			@Override
			public void onRewardedVideoCompleted() {

			}

			@Override
			public void onRewardedVideoStarted() {

			}

			@Override
			public void onRewardedVideoAdClosed() {
				loadRewardedVideoAd();
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {
				// The game reads this flag to grant the reward. The ad is then reloaded, because a
				// shown rewarded video can't be replayed.
				DragonFish.videoOverRewardThePlayer = true;
				loadRewardedVideoAd();
			}

			@Override
			public void onRewardedVideoAdLeftApplication() {
				loadRewardedVideoAd();
			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int i) {

			}
		});
		loadRewardedVideoAd();
	}

	/**
	 * Any key that was never saved reads as 0, or as true for the two sound flags, so a first
	 * launch starts with zero coins and dragon 0 selected. The initialization flag is set last, so
	 * the logo state sees it only after every field is loaded.
	 */
	public void initData(){
		initShop();
		initDragons();
		DragonFish.coins = getInt("coins");
		DragonFish.adsCounter = getInt("adsCounter");
		DragonFish.musicIsOn = getBoolean("musicIsOn", true);
		DragonFish.audioIsOn = getBoolean("audioIsOn", true);
		DragonFish.bestDistance = getInt("bestDistance");
		LogoState.finishedInitialization = true;
	}
	public void initShop(){
		for (int i=0;i<DragonFish.shopStatsNames.length;i++){
			DragonFish.shopStats[i] = getInt(DragonFish.shopStatsNames[i]);
		}
	}
	public void initDragons(){
		// Starts at 1, so slot 0 of availableDragons is never loaded from preferences.
		for (int i=1;i<DragonFish.availableDragonsNames.length;i++){
			DragonFish.availableDragons[i] = getInt(DragonFish.availableDragonsNames[i]);
		}
		DragonFish.CurrDragon = getInt("CurrDragon");
	}

	/**
	 * Opens the preferences on every call and returns 0 for a missing key.
	 */
	public int getInt(String key){
		SharedPreferences sp = getSharedPreferences(DataPref, MODE_PRIVATE);
		return sp.getInt(key, 0);
	}

	public boolean getBoolean(String key, boolean def){
		SharedPreferences sp = getSharedPreferences(DataPref, MODE_PRIVATE);
		return sp.getBoolean(key, def);
	}

	public void setData(){
		// Takes one pair per call, stores it with its own editor and then recurses, so the whole
		// queue is drained. For example, three queued pairs give three apply calls and a fourth
		// poll that returns null and stops.
		Pair<String, Object> pair = DragonFish.dataToSet.poll();
		if (pair != null) {
			SharedPreferences sp = getSharedPreferences(DataPref, MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			setByType(pair.getKey(), pair.getValue(), editor);
			editor.apply();
			setData();
		}
	}

	/**
	 * Only Integer, Boolean and String values are written. A value of any other type, or null,
	 * matches no branch and is dropped.
	 */
	public void setByType(String key, Object val, SharedPreferences.Editor editor){
		if (val instanceof Integer){
			editor.putInt(key, (Integer)val);
		}
		else if (val instanceof Boolean){
			editor.putBoolean(key, (Boolean)val);
		}
		else if(val instanceof String){
			editor.putString(key, (String)val);
		}
	}

	/**
	 * All resets go into one editor and one apply. bestDistance is not written here, so initData
	 * reloads the stored value.
	 */
	public void resetData() {
		SharedPreferences sp = getSharedPreferences(DataPref, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		resetShop(editor);
		resetDragons(editor);
		setByType("coins", 0, editor);
		setByType("adsCounter", 0, editor);
		setByType("musicIsOn", true, editor);
		setByType("audioIsOn", true, editor);
		editor.apply();
		// Reloads the static fields so the running game matches the values just reset.
		initData();
	}

	public void resetShop(SharedPreferences.Editor editor) {
		for (int i=0;i<DragonFish.shopStatsNames.length;i++){
			setByType(DragonFish.shopStatsNames[i], 0, editor);
		}
	}

	public void resetDragons(SharedPreferences.Editor editor) {
		// After a reset only the first dragon is marked 1 and every other one 0, and it is selected.
		setByType(DragonFish.availableDragonsNames[0], 1, editor);
		setByType("CurrDragon", 0, editor);
		for (int i=1;i<DragonFish.availableDragonsNames.length;i++){
			setByType(DragonFish.availableDragonsNames[i], 0, editor);
		}
	}


	/*
	 * For android man
	 */
	@Override
	public void active(int content){
		// Safe to call from the render thread, because the work is posted to the handler rather
		// than run here.
		handler.sendEmptyMessage(content);
	}

	public void displayInterstitial() {
		// When no ad is ready, nothing is shown and only a load is started, so a later call is
		// needed to display it.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		else{
			requestNewInterstitial();
		}
	}
	public void requestNewInterstitial(){
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("ca-app-pub-3940256099942544/1033173712").build();
		interstitial.loadAd(adRequest);
	}


	public void displayRewardedVideo(){
		if (rewarded.isLoaded()) {
			rewarded.show();
		}
		else{
			loadRewardedVideoAd();
		}
	}

	private void loadRewardedVideoAd() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("ca-app-pub-3940256099942544/5224354917").build();
		rewarded.loadAd("YOUR_REWARDED_AD_UNIT_ID", adRequest);
	}



	/*
	 * For Video
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The rewarded ad object must follow the activity lifecycle, so each callback is forwarded
		// to it after super.
		rewarded.resume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		rewarded.pause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		rewarded.destroy(this);
	}

}
