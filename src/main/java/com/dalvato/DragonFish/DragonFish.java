/*
 * Sets up a libGDX application that shows a fixed 2560x1620 world through one shared orthographic
 * camera and hands each frame to a state manager, which starts in a logo state. Nearly all assets
 * live in public static fields. Group init methods load them, and initialization() calls those
 * methods in sequence, so other classes read textures, sounds, settings and counters straight from
 * this class. Platform work goes through a handler passed to the constructor: numeric codes are
 * sent to it, and it is signalled when key/value pairs queued in dataToSet take the queue from
 * empty to one entry. Everything is static state, so the constructor and create() must run before
 * any static method touches handler, cam, mouse or the textures.
 */
package com.dalvato.DragonFish;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.dalvato.DragonFish.Sprites.Dragon;
import com.dalvato.DragonFish.Sprites.Pair;
import com.dalvato.DragonFish.States.GameStateManager;
import com.dalvato.DragonFish.States.LogoState;

import java.util.concurrent.ConcurrentLinkedQueue;

public class DragonFish extends ApplicationAdapter {

	/**
	 * Size of the virtual world in world units. The camera is centred on half of each (1280, 810)
	 * and zoomed so this area fills the screen on one axis.
	 */
	public static final float WIDTH = 2560;
	public static final float HEIGHT = 1620;

	/**
	 * These are defaults only. adjustScreenView overwrites both with the camera viewport size
	 * taken from the real screen before the ratio is computed.
	 */
	public static float deviceScreenWidth = 1920;
	public static float deviceScreenHeight = 1080;

	/**
	 * Shared world-space pointer position, refilled by updateClick. It is null until create()
	 * runs.
	 */
	public static Vector3 mouse;
	public static OrthographicCamera cam;
	/**
	 * Zoom factor, in world units per screen pixel, set by calcFinalRatio. It stays 1 until then.
	 */
	public static float finalRatio = 1;
	public static SpriteBatch sb;
	public static GameStateManager gsm;

	/**
	 * World units of the 2560x1620 area hidden past each edge, per axis. After calcSidesCut one of
	 * the two is about 0 and the other is zero or positive, e.g. 0 and 90 on a 1920x1080 screen.
	 */
	public static float sidesCutX , sidesCutY;

	/**
	 * Set only by the constructor. Every static method that calls handler.active needs an instance
	 * built first, or it throws NullPointerException.
	 */
	private static mainHandler handler;
	/**
	 * Aspect ratio of the virtual world, 2560/1620 ≈ 1.580. calcFinalRatio compares the screen's
	 * ratio against this threshold.
	 */
	public static final double globalRatio = WIDTH / HEIGHT;

	public static Texture logo;
	public static Texture blocks[];
	public static Texture spikes[];
	public static Texture spikeToBlock[];
	public static Texture rock;
	public static Texture firstHills;
	public static Texture hills[];
	public static Texture skyBackground;
	public static Texture playScreenMoneyCoin;
	/**
	 * Digit textures indexed 0 to 9, each slot loaded from the file ending in that digit; the same
	 * layout holds for DistanceNumbers, GameOverDistance, BestNumbers and MenuCoinsNumbers.
	 */
	public static Texture[] PlayCoinsNumbers;
	public static Texture[] DistanceNumbers;
	public static Texture[] GameOverDistance;
	public static Texture distanceM;
	public static Texture bestM;
	public static Texture gameOverDistanceM;
	public static Texture gameOverBox;
	public static Texture fireBall;
	public static Texture[] fireBallDragon;
	/**
	 * Each dead-dragon texture is wrapped in a TextureRegion that covers the whole texture, and
	 * index i loads the file numbered like Dragons[i].
	 */
	public static TextureRegion[] DeadDragons;
	public static Texture[] Dragons;
	public static Texture[] MenuCoinsNumbers;
	public static Texture[] shopMenuYellowBox;

	public static Texture[] BestNumbers;
	public static Texture bestTitle;

	public static Texture startMenuTitle;
	public static Texture playButtonUnpressed;
	public static Texture playButtonPressed;
	public static Texture shopButtonUnpressed;
	public static Texture shopButtonPressed;
	public static Texture optionsButtonUnpressed;
	public static Texture optionsButtonPressed;
	public static Texture dragonsButtonUnpressed;
	public static Texture dragonsButtonPressed;

	public static Texture shopMenuTitle;
	public static Texture fireResistanceTitle;
	public static Texture spikesBlockerTitle;
	public static Texture invisibilityTitle;
	public static Texture moneyTitle;
	public static Texture fireResistanceCoin;
	public static Texture spikesBlockerCoin;
	public static Texture[] fireResistanceText;
	public static Texture[] spikesBlockerText;
	public static Texture[] invisibilityText;
	public static Texture[] moneyText;

	public static Texture startHill;

	public static Texture menuBackground;

	public static Texture optionsMenuTitle;
	public static Texture musicButtonUnpressed;
	public static Texture musicButtonPressed;
	public static Texture audioButtonUnpressed;
	public static Texture audioButtonPressed;
	public static Texture infoButtonUnpressed;
	public static Texture infoButtonPressed;
	public static Texture rateUsButtonUnpressed;
	public static Texture rateUsButtonPressed;

	public static Texture dragonsMenuTitle;
	public static Texture spikesBlockerAura;
	public static Texture fireResistanceAura;
	public static Texture[] dragonsMenuBox;

	public static Texture spinningSpikesBlocker;
	public static Texture spinningSpikesBlockerTail;
	public static Texture spinningInvisibility;
	public static Texture spinningInvisibilityTail;
	public static Texture spinningFireResistance;
	public static Texture spinningFireResistanceTail;

	/**
	 * Both background tracks loop. handleVolume sets their levels from musicIsOn.
	 */
	public static Music playStateMusic;
	public static Music menuStateMusic;

	public static Texture blackScreen;

	public static Texture buyMessageVPressed;
	public static Texture buyMessageVUnpressed;
	public static Texture buyMessageXPressed;
	public static Texture buyMessageXUnpressed;
	public static Texture buyItemMessage;

	public static Texture noCoinsMessage;
	public static Sound deathSound;

	public static Texture menuBackButtonPressed;
	public static Texture menuBackButtonUnpressed;

	public static Texture moneyButtonPressed;
	public static Texture moneyButtonUnpressed;

	public static Texture infoMessage;
	public static Texture infoMessageXPressed;
	public static Texture infoMessageXUnpressed;

	public static Texture pauseBox;
	public static Texture menuButtonPressed;
	public static Texture menuButtonUnpressed;
	public static Texture replayButtonPressed;
	public static Texture replayButtonUnpressed;

	public static Texture pausePlayButtonPressed;
	public static Texture pausePlayButtonUnpressed;

	public static Texture pauseButtonPressed;
	public static Texture pauseButtonUnpressed;

	public static Texture X2ButtonPressed;
	public static Texture X2ButtonUnpressed;
	public static Texture X2Equals;

	public static Texture useButtonPressed;
	public static Texture useButtonUnpressed;

	/**
	 * Input flags. initialization sets isMouseEnabled to true and clickEventCaught to false, and
	 * nothing else in this class changes them.
	 */
	public static boolean clickEventCaught;
	public static boolean isMouseEnabled;

	public static Sound dragonFireSound;
	public static Sound takeInvisibilitySound;
	public static Sound takeFireResistanceSound;
	public static Sound takeSpikesBlockerSound;
	public static Sound blockFireBallSound;
	public static Sound blockSpikeSound;
	public static Sound takeCoinSound;
	public static Music dragonFlyingMusic;

	public static Dragon dragon;

	public static float camSpeed;

	/**
	 * Parallel arrays: shopStatsNames[i] names the counter held in shopStats[i], and all four
	 * start at 0.
	 */
	public static String[] shopStatsNames = {"fireResistance" , "spikesBlocker" , "invisibility" , "money"};
	public static int[] shopStats = {0 , 0, 0 , 0};
	/**
	 * Parallel arrays of six entries, matching the six Dragons and DeadDragons textures. Only
	 * entry 0 starts at 1, and CurrDragon starts at index 0.
	 */
	public static String[] availableDragonsNames = {"dragon0","dragon1","dragon2","dragon3","dragon4","dragon5"};
	public static int[] availableDragons = {1, 0 , 0 ,  0 , 0 ,  0};
	public static int CurrDragon = 0;

	public static boolean videoOverRewardThePlayer;
	public static int numberOfRemainingVideos;
	/**
	 * Length of the ads cycle. incrementAndCheckAds wraps adsCounter through 0, 1, 2.
	 */
	private static final int ADS_RATE = 3;
	public static int adsCounter;

	/**
	 * Both start false as static booleans. handleVolume reads musicIsOn.
	 */
	public static boolean musicIsOn,audioIsOn;

	public static int coins = 1000000000;
	public static int bestDistance = 0;

	public static Pair<Integer,Texture>[] spinningCoins;

	/**
	 * Thread-safe queue of key/value pairs waiting for the handler, such as ("adsCounter", 2).
	 * This class fills it through addDataToSet.
	 */
	public static ConcurrentLinkedQueue<Pair<String,Object>> dataToSet = new ConcurrentLinkedQueue<Pair<String,Object>>();


	/**
	 * Stores the handler in a static field, so the handler of the most recently built instance is
	 * the one every static method uses.
	 */
	public DragonFish(mainHandler handler) {
		DragonFish.handler = handler;
	}

	/**
	 * Order matters here. adjustScreenView must set the zoom and call cam.update before
	 * cam.combined is copied into the batch, and the logo texture is loaded before the first state
	 * is pushed. Only the logo loads here; the remaining assets load when initialization() is
	 * called.
	 */
	@Override
	public void create () {
		cam = new OrthographicCamera();
		adjustScreenView();
		mouse = new Vector3();
		sb = new SpriteBatch();
		sb.setProjectionMatrix(cam.combined);
		gsm = new GameStateManager();
		Gdx.gl.glClearColor(1,0,0,1);
		logo = new Texture("Company Logo/NiyarLogoLandscape.jpg");
		gsm.push(new LogoState(gsm));
	}

	/**
	 * Music objects are streamed, while Sound objects are loaded fully into memory for short
	 * effects. The three power-up sounds each load the same file as separate Sound instances. This
	 * method also clears the video reward flag and the remaining-video count, so calling it again
	 * resets them.
	 */
	public static void musicInit()
	{
		dragonFlyingMusic = Gdx.app.getAudio().newMusic(Gdx.files.internal("WingFlap.mp3"));
		menuStateMusic = Gdx.app.getAudio().newMusic(Gdx.files.internal("menuStateMusic.mp3"));
		playStateMusic = Gdx.app.getAudio().newMusic(Gdx.files.internal("playStateMusic.mp3"));
		videoOverRewardThePlayer = false;
		numberOfRemainingVideos = 0;
		// The wing flap plays once per play() call, while the menu and play tracks loop until
		// stopped.
		dragonFlyingMusic.setLooping(false);
		menuStateMusic.setLooping(true);
		playStateMusic.setLooping(true);
		dragonFlyingMusic.setVolume(0.3f);
		dragonFireSound = Gdx.audio.newSound(Gdx.files.internal("DragonFire.mp3"));
		takeFireResistanceSound = Gdx.audio.newSound(Gdx.files.internal("PowerCoin.mp3"));
		takeSpikesBlockerSound = Gdx.audio.newSound(Gdx.files.internal("PowerCoin.mp3"));
		takeInvisibilitySound = Gdx.audio.newSound(Gdx.files.internal("PowerCoin.mp3"));
		blockFireBallSound = Gdx.audio.newSound(Gdx.files.internal("BlockFireBall.mp3"));
		blockSpikeSound = Gdx.audio.newSound(Gdx.files.internal("BlockSpike.mp3"));
		takeCoinSound = Gdx.audio.newSound(Gdx.files.internal("CoinSound.mp3"));
		deathSound = Gdx.audio.newSound(Gdx.files.internal("DeathSound.mp3"));
	}

	/**
	 * Each texture init method creates GPU textures, so it needs a live GL context on the render
	 * thread, which exists only after create() has started.
	 */
	public static void menuStateTexturesInit()
	{
		menuBackground = new Texture("Menu/MenuBackground.jpg");
		startHill = new Texture("Menu/StartHill.png");
	}

	public static void startMenuTexturesInit()
	{
		startMenuTitle = new Texture("Menu/Start Menu/StartMenuTitle.png");
		playButtonUnpressed = new Texture("Menu/Start Menu/MenuPlayButtonUnpressed.png");
		playButtonPressed =  new Texture("Menu/Start Menu/MenuPlayButtonPressed.png");
		shopButtonUnpressed = new Texture("Menu/Start Menu/ShopMenuButtonUnpressed.png");
		shopButtonPressed = new Texture("Menu/Start Menu/ShopMenuButtonPressed.png");
		optionsButtonUnpressed = new Texture("Menu/Start Menu/OptionsMenuButtonUnpressed.png");
		optionsButtonPressed = new Texture("Menu/Start Menu/OptionsMenuButtonPressed.png");
		dragonsButtonUnpressed = new Texture("Menu/Start Menu/DragonsMenuButtonUnpressed.png");
		dragonsButtonPressed = new Texture("Menu/Start Menu/DragonsMenuButtonPressed.png");
	}

	public static void shopMenuTexturesInit()
	{
		shopMenuTitle = new Texture("Menu/Shop Menu/ShopMenuTitle.png");
		// Six yellow-box images, indexed 0 to 5, while each of the four text arrays below holds
		// five, indexed 0 to 4.
		shopMenuYellowBox = new Texture[]{new Texture("Menu/Shop Menu/ShopMenuYellowBox0.png") ,
				new Texture("Menu/Shop Menu/ShopMenuYellowBox1.png") ,
				new Texture("Menu/Shop Menu/ShopMenuYellowBox2.png") ,
				new Texture("Menu/Shop Menu/ShopMenuYellowBox3.png") ,
				new Texture("Menu/Shop Menu/ShopMenuYellowBox4.png") ,
				new Texture("Menu/Shop Menu/ShopMenuYellowBox5.png")};
		fireResistanceTitle = new Texture("Menu/Shop Menu/FireResistanceTitle.png");
		fireResistanceText = new Texture[]{new Texture("Menu/Shop Menu/FireResistanceText0.png") ,
				new Texture("Menu/Shop Menu/FireResistanceText1.png") ,
				new Texture("Menu/Shop Menu/FireResistanceText2.png") ,
				new Texture("Menu/Shop Menu/FireResistanceText3.png") ,
				new Texture("Menu/Shop Menu/FireResistanceText4.png")};
		spikesBlockerTitle = new Texture("Menu/Shop Menu/SpikesBlockerTitle.png");
		spikesBlockerText = new Texture[]{new Texture("Menu/Shop Menu/SpikesBlockerText0.png") ,
				new Texture("Menu/Shop Menu/SpikesBlockerText1.png") ,
				new Texture("Menu/Shop Menu/SpikesBlockerText2.png") ,
				new Texture("Menu/Shop Menu/SpikesBlockerText3.png") ,
				new Texture("Menu/Shop Menu/SpikesBlockerText4.png")};
		invisibilityTitle = new Texture("Menu/Shop Menu/InvisibilityTitle.png");
		invisibilityText = new Texture[]{new Texture("Menu/Shop Menu/InvisibilityText0.png") ,
				new Texture("Menu/Shop Menu/InvisibilityText1.png") ,
				new Texture("Menu/Shop Menu/InvisibilityText2.png") ,
				new Texture("Menu/Shop Menu/InvisibilityText3.png") ,
				new Texture("Menu/Shop Menu/InvisibilityText4.png")};
		moneyTitle = new Texture("Menu/Shop Menu/CoinsTextTitle.png");
		moneyText = new Texture[]{new Texture("Menu/Shop Menu/CoinsText0.png") ,
				new Texture("Menu/Shop Menu/CoinsText1.png") ,
				new Texture("Menu/Shop Menu/CoinsText2.png") ,
				new Texture("Menu/Shop Menu/CoinsText3.png") ,
				new Texture("Menu/Shop Menu/CoinsText4.png")};
	}

	public static void optionsMenuTexturesInit()
	{
		optionsMenuTitle = new Texture("Menu/Options Menu/OptionsMenuTitle.png");
		musicButtonUnpressed = new Texture("Menu/Options Menu/MusicButtonUnpressed.png");
		musicButtonPressed = new Texture("Menu/Options Menu/MusicButtonPressed.png");
		audioButtonUnpressed = new Texture("Menu/Options Menu/AudioButtonUnpressed.png");
		audioButtonPressed = new Texture("Menu/Options Menu/AudioButtonPressed.png");
		infoButtonUnpressed = new Texture("Menu/Options Menu/InfoButtonUnpressed.png");
		infoButtonPressed = new Texture("Menu/Options Menu/InfoButtonPressed.png");
		rateUsButtonUnpressed= new Texture("Menu/Options Menu/RateUsButtonUnpressed.png");
		rateUsButtonPressed= new Texture("Menu/Options Menu/RateUsButtonPressed.png");
		infoMessage = new Texture("Menu/Options Menu/InfoMessage.png");
		infoMessageXPressed = new Texture("Menu/Options Menu/InfoMessageXPressed.png");
		infoMessageXUnpressed = new Texture("Menu/Options Menu/InfoMessageXUnpressed.png");
	}

	public static void dragonsMenuTexturesInit()
	{
		dragonsMenuTitle = new Texture("Menu/Dragons Menu/DragonsMenuTitle.png");
		useButtonUnpressed = new Texture("Menu/Dragons Menu/UseButtonUnpressed.png");
		useButtonPressed = new Texture("Menu/Dragons Menu/UseButtonPressed.png");
		// Two boxes: index 0 is the red one and index 1 the green one.
		dragonsMenuBox = new Texture[]{new Texture("Menu/Dragons Menu/DragonsMenuRedBox.png"),
				new Texture("Menu/Dragons Menu/DragonsMenuGreenBox.png")};
	}

	public static void playStateTexturesInit()
	{
		rock = new Texture("PlayState/Play Screen/Rock.png");
		firstHills = new Texture("PlayState/Play Screen/FirstHills.png");
		bestTitle = new Texture("PlayState/Play Screen Numbers/BestTitle.png");
		bestM = new Texture("PlayState/Play Screen Numbers/BestM.png");
		distanceM = new Texture("PlayState/Play Screen Numbers/DistanceM.png");
		gameOverDistanceM = new Texture("PlayState/Play Screen Numbers/GameOverDistanceM.png");
		skyBackground = new Texture("PlayState/Play Screen/SkyBackground.jpg");
		playScreenMoneyCoin = new Texture("PlayState/Play Screen/PlayScreenMoneyCoin.png");
		fireResistanceCoin = new Texture("PlayState/Play Screen/FireResistanceCoin.png");
		spikesBlockerCoin = new Texture("PlayState/Play Screen/SpikesBlockerCoin.png");
		// Created as a raw Pair array because Java does not allow new Pair<...>[] with type
		// arguments, which makes this an unchecked assignment. Each frame texture is paired with
		// an integer.
		spinningCoins = new Pair[]{new Pair<>(8 , new Texture("PlayState/Play Screen/CoinAnimation0.png")),
				new Pair<>(8 , new Texture("PlayState/Play Screen/CoinAnimation1.png")),
				new Pair<>(8 , new Texture("PlayState/Play Screen/CoinAnimation2.png")),
				new Pair<>(8 , new Texture("PlayState/Play Screen/CoinAnimation3.png")),
				new Pair<>(6 , new Texture("PlayState/Play Screen/CoinAnimation4.png")),
				new Pair<>(4 , new Texture("PlayState/Play Screen/CoinAnimation5.png")),
				new Pair<>(4 , new Texture("PlayState/Play Screen/CoinAnimation5.png"))};
		spinningInvisibility = new Texture("PlayState/Play Screen/SpinningInvisibility.png");
		spinningInvisibilityTail = new Texture("PlayState/Play Screen/SpinningInvisibilityTail.png");
		spinningSpikesBlocker = new Texture("PlayState/Play Screen/SpinningSpikesBlocker.png");
		spinningSpikesBlockerTail = new Texture("PlayState/Play Screen/SpinningSpikesBlockerTail.png");
		spinningFireResistance = new Texture("PlayState/Play Screen/SpinningFireResistance.png");
		spinningFireResistanceTail = new Texture("PlayState/Play Screen/SpinningFireResistanceTail.png");
		spikesBlockerAura = new Texture("PlayState/Play Screen/SpikesBlockerAura.png");
		fireResistanceAura = new Texture("PlayState/Play Screen/FireResistanceAura.png");
		pauseButtonPressed = new Texture("PlayState/Play Screen/PauseButtonPressed.png");
		pauseButtonUnpressed = new Texture("PlayState/Play Screen/PauseButtonUnpressed.png");
		pauseBox = new Texture("PlayState/Pause GameOver/PauseBox.png");
		menuButtonPressed = new Texture("PlayState/Pause GameOver/MenuButtonPressed.png");
		menuButtonUnpressed = new Texture("PlayState/Pause GameOver/MenuButtonUnpressed.png");
		replayButtonPressed= new Texture("PlayState/Pause GameOver/ReplayButtonPressed.png");
		replayButtonUnpressed= new Texture("PlayState/Pause GameOver/ReplayButtonUnpressed.png");
		pausePlayButtonPressed= new Texture("PlayState/Pause GameOver/PausePlayButtonPressed.png");
		pausePlayButtonUnpressed= new Texture("PlayState/Pause GameOver/PausePlayButtonUnpressed.png");
		gameOverBox = new Texture("PlayState/Pause GameOver/GameOverBox.png");
		X2ButtonPressed = new Texture("PlayState/Pause GameOver/X2ButtonPressed.png");
		X2ButtonUnpressed = new Texture("PlayState/Pause GameOver/X2ButtonUnpressed.png");
		X2Equals = new Texture("PlayState/Pause GameOver/X2=.png");
		// Three hill variants, then five each of block, spike and spike-to-block textures, all
		// indexed from 0.
		hills = new Texture[]{new Texture("PlayState/Play Screen/Hills0.png") ,
				new Texture("PlayState/Play Screen/Hills1.png") ,
				new Texture("PlayState/Play Screen/Hills2.png")};
		blocks = new Texture[]{new Texture("PlayState/Play Screen/Block0.png") ,
				new Texture("PlayState/Play Screen/Block1.png") ,
				new Texture("PlayState/Play Screen/Block2.png") ,
				new Texture("PlayState/Play Screen/Block3.png") ,
				new Texture("PlayState/Play Screen/Block4.png")};
		spikes = new Texture[]{new Texture("PlayState/Play Screen/Spikes0.png") ,
				new Texture("PlayState/Play Screen/Spikes1.png") ,
				new Texture("PlayState/Play Screen/Spikes2.png") ,
				new Texture("PlayState/Play Screen/Spikes3.png") ,
				new Texture("PlayState/Play Screen/Spikes4.png")};
		spikeToBlock = new Texture[]{new Texture("PlayState/Play Screen/BlockSpikeAnimation0.png") ,
				new Texture("PlayState/Play Screen/BlockSpikeAnimation1.png") ,
				new Texture("PlayState/Play Screen/BlockSpikeAnimation2.png") ,
				new Texture("PlayState/Play Screen/BlockSpikeAnimation3.png") ,
				new Texture("PlayState/Play Screen/BlockSpikeAnimation4.png") };

		fireBall = new Texture("PlayState/Play Screen/FireBall.png");
		fireBallDragon = new Texture[]{new Texture("PlayState/Play Screen/FireBallDragon0.png") ,
				new Texture("PlayState/Play Screen/FireBallDragon1.png")};

		PlayCoinsNumbers = new Texture[]{new Texture("PlayState/Play Screen Numbers/PlayCoins0.png") ,
				new Texture("PlayState/Play Screen Numbers/PlayCoins1.png") ,
				new Texture("PlayState/Play Screen Numbers/PlayCoins2.png") ,
				new Texture("PlayState/Play Screen Numbers/PlayCoins3.png") ,
				new Texture("PlayState/Play Screen Numbers/PlayCoins4.png") ,
				new Texture("PlayState/Play Screen Numbers/PlayCoins5.png") ,
				new Texture("PlayState/Play Screen Numbers/PlayCoins6.png") ,
				new Texture("PlayState/Play Screen Numbers/PlayCoins7.png") ,
				new Texture("PlayState/Play Screen Numbers/PlayCoins8.png") ,
				new Texture("PlayState/Play Screen Numbers/PlayCoins9.png")};
		DistanceNumbers = new Texture[]{new Texture("PlayState/Play Screen Numbers/Distance0.png") ,
				new Texture("PlayState/Play Screen Numbers/Distance1.png") ,
				new Texture("PlayState/Play Screen Numbers/Distance2.png") ,
				new Texture("PlayState/Play Screen Numbers/Distance3.png") ,
				new Texture("PlayState/Play Screen Numbers/Distance4.png") ,
				new Texture("PlayState/Play Screen Numbers/Distance5.png") ,
				new Texture("PlayState/Play Screen Numbers/Distance6.png") ,
				new Texture("PlayState/Play Screen Numbers/Distance7.png") ,
				new Texture("PlayState/Play Screen Numbers/Distance8.png") ,
				new Texture("PlayState/Play Screen Numbers/Distance9.png")};
		GameOverDistance = new Texture[]{new Texture("PlayState/Play Screen Numbers/GameOverDistance0.png") ,
				new Texture("PlayState/Play Screen Numbers/GameOverDistance1.png") ,
				new Texture("PlayState/Play Screen Numbers/GameOverDistance2.png") ,
				new Texture("PlayState/Play Screen Numbers/GameOverDistance3.png") ,
				new Texture("PlayState/Play Screen Numbers/GameOverDistance4.png") ,
				new Texture("PlayState/Play Screen Numbers/GameOverDistance5.png") ,
				new Texture("PlayState/Play Screen Numbers/GameOverDistance6.png") ,
				new Texture("PlayState/Play Screen Numbers/GameOverDistance7.png") ,
				new Texture("PlayState/Play Screen Numbers/GameOverDistance8.png") ,
				new Texture("PlayState/Play Screen Numbers/GameOverDistance9.png")};
		BestNumbers =  new Texture[]{new Texture("PlayState/Play Screen Numbers/Best0.png") ,
				new Texture("PlayState/Play Screen Numbers/Best1.png") ,
				new Texture("PlayState/Play Screen Numbers/Best2.png") ,
				new Texture("PlayState/Play Screen Numbers/Best3.png") ,
				new Texture("PlayState/Play Screen Numbers/Best4.png") ,
				new Texture("PlayState/Play Screen Numbers/Best5.png") ,
				new Texture("PlayState/Play Screen Numbers/Best6.png") ,
				new Texture("PlayState/Play Screen Numbers/Best7.png") ,
				new Texture("PlayState/Play Screen Numbers/Best8.png") ,
				new Texture("PlayState/Play Screen Numbers/Best9.png")};
	}

	/**
	 * Loads textures that several states share, including the six living and six dead dragon
	 * images, whose order must match availableDragons.
	 */
	public static void multiStatesTexturesInit()
	{
		blackScreen = new Texture("Game Screen/BlackScreen.jpg");
		menuBackButtonUnpressed = new Texture("Menu/MenuBackButtonUnpressed.png");
		menuBackButtonPressed = new Texture("Menu/MenuBackButtonPressed.png");
		moneyButtonUnpressed = new Texture("Menu/MoneyButtonUnpressed.png");
		moneyButtonPressed = new Texture("Menu/MoneyButtonPressed.png");
		buyMessageVPressed = new Texture("Buy Messages/BuyMessageVPressed.png");
		buyMessageVUnpressed = new Texture("Buy Messages/BuyMessageVUnpressed.png");
		buyMessageXPressed = new Texture("Buy Messages/BuyMessageXPressed.png");
		buyMessageXUnpressed = new Texture("Buy Messages/BuyMessageXUnpressed.png");
		buyItemMessage = new Texture("Buy Messages/BuyItemMessage.png");
		noCoinsMessage = new Texture("Buy Messages/NoCoinsMessage.png");
		Dragons = new Texture[]{new Texture("Characters/Dragon0.png") ,
				new Texture("Characters/Dragon1.png") ,
				new Texture("Characters/Dragon2.png") ,
				new Texture("Characters/Dragon3.png") ,
				new Texture("Characters/Dragon4.png") ,
				new Texture("Characters/Dragon5.png")};
		DeadDragons = new TextureRegion[]{new TextureRegion(new Texture("Characters/DeadDragon0.png")) ,
				new TextureRegion(new Texture("Characters/DeadDragon1.png")) ,
				new TextureRegion(new Texture("Characters/DeadDragon2.png")) ,
				new TextureRegion(new Texture("Characters/DeadDragon3.png")) ,
				new TextureRegion(new Texture("Characters/DeadDragon4.png")) ,
				new TextureRegion(new Texture("Characters/DeadDragon5.png"))};
		MenuCoinsNumbers = new Texture[]{new Texture("Numbers/MenuCoins0.png") ,
				new Texture("Numbers/MenuCoins1.png") ,
				new Texture("Numbers/MenuCoins2.png") ,
				new Texture("Numbers/MenuCoins3.png") ,
				new Texture("Numbers/MenuCoins4.png") ,
				new Texture("Numbers/MenuCoins5.png") ,
				new Texture("Numbers/MenuCoins6.png") ,
				new Texture("Numbers/MenuCoins7.png") ,
				new Texture("Numbers/MenuCoins8.png") ,
				new Texture("Numbers/MenuCoins9.png")};
	}

	/**
	 * Loads every asset group, then signals the handler with code 0, and only then enables input
	 * and clears the caught-click flag. It needs the handler set by the constructor and a GL
	 * context. Calling it again reloads every asset into new objects.
	 */
	public static void initialization()
	{
		musicInit();
		menuStateTexturesInit();
		playStateTexturesInit();
		startMenuTexturesInit();
		shopMenuTexturesInit();
		optionsMenuTexturesInit();
		dragonsMenuTexturesInit();
		multiStatesTexturesInit();
		handler.active(0);
		isMouseEnabled = true;
		clickEventCaught = false;
	}

	/**
	 * Adds the pair, then signals the handler with code 1 only when the queue size is exactly 1,
	 * that is, when the queue was empty before this add. Pairs added while others still wait send
	 * no signal of their own, so they are handled only by a consumer that empties the whole queue.
	 * ConcurrentLinkedQueue.size() walks the whole queue on each call.
	 */
	public static void addDataToSet(Pair<String,Object> data)
	{
		dataToSet.add(data);
		if(dataToSet.size() == 1)
			handler.active(1);
	}

	/**
	 * Clears to black, then advances the current state by the frame's delta time before drawing
	 * it, so each draw sees that frame's update.
	 */
	@Override
	public void render () {
		Gdx.gl.glClearColor(0,0,0,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render();
	}

	/**
	 * Releases the shared SpriteBatch.
	 */
	@Override
	public void dispose () {
		sb.dispose();
	}

	/**
	 * setToOrtho(false) sizes the viewport to the screen in pixels with y pointing up, and those
	 * sizes become deviceScreenWidth and deviceScreenHeight. The camera is then centred on the
	 * middle of the world. calcFinalRatio must run before calcSidesCut because the cut uses the
	 * ratio, and cam.update() rebuilds cam.combined after the zoom changes.
	 */
	private void adjustScreenView()
	{
		cam.setToOrtho(false);
		deviceScreenWidth = cam.viewportWidth;
		deviceScreenHeight = cam.viewportHeight;
		cam.position.x = 1280;
		cam.position.y = 810;
		calcFinalRatio();
		calcSidesCut();
		cam.zoom = finalRatio;
		cam.update();
	}

	/**
	 * Converts the pointer from screen pixels, with y pointing down, into world coordinates using
	 * the given camera's position and zoom, and writes the result into the shared mouse vector. At
	 * 1920x1080 with zoom 4/3 and the camera centred at (1280, 810), the screen centre (960, 540)
	 * maps to world (1280, 810).
	 */
	public static void updateClick(Camera cam)
	{
		mouse.set(Gdx.input.getX() , Gdx.input.getY() , 0);
		cam.unproject(mouse);
	}

	/**
	 * For each axis, takes half of the world size minus the visible size. On 1920x1080 with
	 * finalRatio 2560/1920: x = (2560 - 1920*1.333)/2 = 0 and y = (1620 - 1440)/2 = 90.
	 */
	public void calcSidesCut()
	{
		sidesCutX = (float)(WIDTH - cam.viewportWidth*finalRatio)/2;
		sidesCutY = (float)(HEIGHT - cam.viewportHeight*finalRatio)/2;
	}

	/**
	 * Picks the zoom so the visible area matches the world exactly on one axis and is cropped on
	 * the other. A 1920x1080 screen (1.778 ≥ 1.580) gets 2560/1920 ≈ 1.333 and shows 2560x1440. A
	 * 1024x768 screen (1.333 < 1.580) gets 1620/768 ≈ 2.109 and shows about 2160x1620, with 200
	 * units cut from each side.
	 */
	public void calcFinalRatio()
	{
		if(deviceScreenWidth/deviceScreenHeight >= globalRatio) //wide screen (width/height) >= 2560/1620
		{
			finalRatio = WIDTH/deviceScreenWidth;
		}
		else
		{
			finalRatio = HEIGHT/deviceScreenHeight;
		}
	}

	/**
	 * Applies musicIsOn to the two background tracks: 0.1 for the menu track and 0.3 for the play
	 * track, or 0 for both. The wing-flap music and the Sound effects are left alone. musicInit
	 * must run first, since the Music fields are null until then.
	 */
	public static void handleVolume()
	{
		if(musicIsOn) {
			menuStateMusic.setVolume(0.1f);
			playStateMusic.setVolume(0.3f);
		}
		else {
			menuStateMusic.setVolume(0);
			playStateMusic.setVolume(0);
		}
	}

	/**
	 * Advances adsCounter modulo 3 and queues the new value under "adsCounter". On every third
	 * call the counter returns to 0 and the handler gets code 100. Starting from 0, successive
	 * calls give 1, 2, 0, and only the third sends the code.
	 */
	public static void incrementAndCheckAds()
	{
		adsCounter = (adsCounter+1)%ADS_RATE;
			addDataToSet(new Pair<>("adsCounter" , adsCounter));
		if(adsCounter == 0)
			handler.active(100);
	}

	/**
	 * Sends code 101 to the handler. Nothing here changes videoOverRewardThePlayer or
	 * numberOfRemainingVideos.
	 */
	public static void displayVideo()
	{
		handler.active(101);
	}

	/**
	 * Sends code 200 to the handler rather than playing takeCoinSound itself.
	 */
	public static void playTakeCoinSound()
	{
		handler.active(200);
	}
}
