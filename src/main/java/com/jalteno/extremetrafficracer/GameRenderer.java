/*
 * Sets up and resets a driving game drawn on an OpenGL render surface: it loads 2D sprites and 3D
 * models from assets and raw resources, adds them to the scene, and passes touch and accelerometer
 * input to the steering. onSceneCreated builds the logo and UI sprites once; loadModels builds the
 * world, loading one model per kind and duplicating it for the other copies. resetGame must run
 * after loadModels, because it positions every one of those objects for a new run and sets
 * SoundManager.gameState to 9. spawnOppCar recycles opponent cars whose posY has dropped below 1
 * by placing them past the farthest car. Score text is drawn with an Android Canvas into two
 * 128-pixel bitmaps, and each bitmap is reloaded as a texture after every draw.
 */
package com.jalteno.extremetrafficracer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import engine.SpriteNode;
import engine.loader.ModelLoader;
import engine.material.Appearance;
import engine.material.state.AlphaState;
import engine.material.state.CullState;
import engine.material.texture.FontTexture;
import engine.material.texture.TextureLoadException;
import engine.material.texture.TextureSource;
import engine.shape.Sprite;
import engine.view.RenderSurface;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

@SuppressLint("ClickableViewAccessibility")
public class GameRenderer extends RenderSurface implements SensorEventListener, View.OnTouchListener{
	Sprite logo;
	Sprite []roads;
	Sprite backBg;
	Sprite soundOffIcon;
	Sprite [] exitButtons;
	
	Sprite splash;//splash
	Sprite [] tabAnimation;
	Sprite popup;
	Sprite pausedImage;
	Sprite gameOverImage;
	
	/**
	 * Static, so createSprite and other classes reach the last constructed renderer's context; it
	 * is overwritten by every new instance.
	 */
	public static Context context;
	SensorManager sensorManager;	
	public static Start startActivity;
	InputController controller;
	/**
	 * The context must be a Start activity, or the cast throws ClassCastException, and
	 * Start.instance must already be set because the sensor service is fetched from it. The
	 * accelerometer is registered at the fastest rate, so onSensorChanged may fire before any
	 * model exists.
	 */
	public GameRenderer(Context c) {
		super(c);
		context = c; 
		startActivity = (Start) context;
		sensorManager = (SensorManager)Start.instance.getSystemService(Context.SENSOR_SERVICE);
	    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
		controller = new InputController(this);
	}
	@Override
	protected void onSceneCreated(){
		// Any exception here is printed and swallowed, so a failed asset leaves later fields null.
		// The logo null check keeps the logo and UI from being loaded and added twice when the
		// scene is created again, while the sound load and state reset run each time.
		try{
			surfaceView.setOnTouchListener(this);			 
			getScene().setBackgroundColor(1f, 1f, 1f, 1f);
			
			/*--------------start up---------------*/
			if(logo==null){
				logo = loadSprite("logo","logo.png");
				getScene().add(logo);
				loadUi();
			}
			
			SoundManager.gameState = 0;
			
			controller.steerInput = 0;
			setFrameRate(60);
			
			SoundManager.loadSounds(context);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}	
	
	//car models
	CarModel []skies;
	PlayerCar playerCar;//node car
	PlayerCar driver;//player
	TrafficCar oppCars[];//node car
	TrafficCar oppDrivers[];
	ModelWrapper [][]obstacles;
	CarModel stone;
	Vehicle [] coins;
	SpriteNode []roadTiles;
	/**
	 * For each model kind, the first copy is read from a raw resource, given its texture, and then
	 * its loader is released. The remaining copies are duplicate(true) calls on that first node,
	 * so all copies share one mesh and one appearance.
	 */
	void loadModels(){
		try{			
			//#-------------------------LOAD sky-----------------------------
			skies = new CarModel[2];
			for (int i = 0; i < skies.length; i++) {//sky
				skies[i] = new CarModel();
				skies[i].altModel = loadSprite("sky" + i, "sky.png");
				getScene().add(skies[i].altModel);
			}
			//#-----------------------load road
			roads = new Sprite[3];
			for (int i = 0; i < roads.length; i++) {//road
				// All three strips use the texture name "Road". Dividing by 64 and 128 gives a
				// scale different from loadSprite: a 256x512 bitmap becomes a 4 x 4 quad.
				roads[i] = loadSpriteScaled("Road", "road0.png", 64,128);
				getScene().add(roads[i]);
			}				
			backBg = loadSprite("back_bg","back_bg.png");
			getScene().add(backBg);
			//#-----------------------load road tile
			roadTiles = new SpriteNode[9];
			// Index 0 must be handled first, because indices 1 to 8 duplicate roadTiles[0].
			for(int i = 0;i < roadTiles.length;i++){
				if (i == 0) {//load first
					ModelLoader roadLoader = new ModelLoader(this, R.raw.road);
					roadLoader.load();
					roadTiles[0] = roadLoader.getRoot();//that'll be the parent node
					Appearance roadApp = new Appearance();
					TextureSource roadTex = new TextureSource("Road" + i, loadBitmap("road.png"));					
					roadApp.setTexture(roadTex);		
					roadTiles[0].setAppearance(roadApp);
					roadTiles[0].setRenderMode(0);
					roadLoader.release();
				}else {//the rest are children of the first tile
					roadTiles[i] = roadTiles[0].duplicate(true);
				}			
				getScene().add(roadTiles[i]);				
			}
			
			//#-----------player car
			playerCar = new PlayerCar(this);
			ModelLoader carLoader = new ModelLoader(this, R.raw.playercar);
			carLoader.load();
			playerCar.model = carLoader.getRoot();	
			Appearance carApp = new Appearance();
			TextureSource carTex = new TextureSource("playercar", loadBitmap("playercar.png"));
			carApp.setTexture(carTex);
			playerCar.model.setAppearance(carApp);
			playerCar.model.setRenderMode(0);
			carLoader.release();
			getScene().add(playerCar.model);//add
			//#----------player car driver
			driver = new PlayerCar(this);
			ModelLoader driverLoader = new ModelLoader(this, R.raw.player);
			driverLoader.load();
			driver.model = driverLoader.getRoot();	
			Appearance driverApp = new Appearance();
			TextureSource driverTex = new TextureSource("driver", loadBitmap("player.png"));
			driverApp.setTexture(driverTex);
			driver.model.setAppearance(driverApp);
			driver.model.setRenderMode(0);
			driverLoader.release();
			getScene().add(driver.model);//add
			//#-------opponent cars
			oppCars = new TrafficCar[15];
			oppDrivers =  new TrafficCar[oppCars.length];
			for (int i = 0; i < oppCars.length; i++) {
				oppCars[i] = new TrafficCar(this);
				oppDrivers[i] = new TrafficCar(this);
				// Only cars 0 to 2 load the mesh, each with its own texture opp0, opp1 or opp2. A
				// later car copies car i % 3, so car 7 gets car 1's look and keeps lane 1 in
				// resetGame.
				if (i < 3) {//load for diff 3 animations
					ModelLoader oppLoader = new ModelLoader(this, R.raw.playercar);
					oppLoader.load();
					oppCars[i].model = oppLoader.getRoot();
					Appearance oppApp = new Appearance();
					TextureSource oppTex = new TextureSource("oppcar" + i, loadBitmap("opp" + i + ".png"));
					oppApp.setTexture(oppTex);
					oppCars[i].model.setAppearance(oppApp);
					oppCars[i].model.setRenderMode(0);

					oppLoader.release();
				} else {
					oppCars[i].model = oppCars[i % 3].model.duplicate(true);
				}
				
				// Every opponent car gets its own copy of the player's driver model, which is why
				// driver must be loaded before this loop.
				oppDrivers[i].model = driver.model.duplicate(true);
				getScene().add(oppCars[i].model);
				getScene().add(oppDrivers[i].model);
			}
						
			//#------coins ---------------------
			coins = new Vehicle[6];
			for(int i = 0;i < coins.length;i++){
				coins[i] = new Vehicle();
				if (i == 0) {//load first
					ModelLoader coinLoader = new ModelLoader(this, R.raw.coind);
					coinLoader.load();
					coins[0].body = coinLoader.getRoot();//first coin node
					Appearance coinApp = new Appearance();
					TextureSource coinTex = new TextureSource("Coin"+i, loadBitmap("coin.png"));					
					coinApp.setTexture(coinTex);		
					coins[0].body.setAppearance(coinApp);
					coins[0].body.setRenderMode(0);
					coinLoader.release();
				}else {//the rest are children of the first coin
					coins[i].body = coins[0].body.duplicate(true);
				}			
				getScene().add(coins[i].body);
			}
			//------obstacles ---------
			ModelLoader stoneLoader;
			stone = new CarModel();
			stoneLoader = new ModelLoader(this, R.raw.stone_01);
			stoneLoader.load();
			stone.model = stoneLoader.getRoot();	
			Appearance stoneApp = new Appearance();
			TextureSource stoneTex = new TextureSource("stone_01", loadBitmap("stone_01.png"));
			stoneApp.setTexture(stoneTex);
			stone.model.setAppearance(stoneApp);
			// The stone and the pole row use render mode 1, and all other models here use mode 0.
			stone.model.setRenderMode(1);
			stoneLoader.release();
			getScene().add(stone.model);//add
			//others
			// The result is a 4 x 10 grid: one row per obstacle kind (ston, pole, wood, cactus),
			// with 10 copies of each.
			obstacles = new ModelWrapper[4][10];
			// There is one flag per obstacle column, so there are 10 flags. resetGame clears them,
			// and it fails if this array has not yet been created.
			obstacleLaneFlags = new byte[obstacles[0].length];
			
			// The switch picks the resource and texture by row, and column 0 of each row loads the
			// model that columns 1 to 9 duplicate.
			for(int row = 0;row < obstacles.length;row++){
				for(int column = 0;column < obstacles[0].length;column++){
					obstacles[row][column] = new ModelWrapper();
					
					switch(row){						
						case 0://ston
							if (column == 0) {//load first
								ModelLoader stonLoader = new ModelLoader(this, R.raw.ston);
								stonLoader.load();
								obstacles[0][0].model = stonLoader.getRoot();//first ston
								Appearance stonApp = new Appearance();
								TextureSource stonTex = new TextureSource("ston" + column, loadBitmap("ston.png"));					
								stonApp.setTexture(stonTex);		
								obstacles[0][0].model.setAppearance(stonApp);
								obstacles[0][0].model.setRenderMode(0);
								stonLoader.release();
							}else {//the rest are children of the first
								obstacles[0][column].model = obstacles[0][0].model.duplicate(true);
							}
							obstacles[0][column].model.setRenderMode(0);
							break;
						case 1://pole
							if (column == 0) {//load first
								ModelLoader poleLoader = new ModelLoader(this, R.raw.pole1);
								poleLoader.load();
								obstacles[1][0].model = poleLoader.getRoot();//first pole
								Appearance poleApp = new Appearance();
								TextureSource poleTex = new TextureSource("pole1" + column, loadBitmap("pole1.png"));					
								poleApp.setTexture(poleTex);		
								obstacles[1][0].model.setAppearance(poleApp);
								obstacles[1][0].model.setRenderMode(1);
								obstacles[1][column].model.setTransparent(true);
								poleLoader.release();
							} else {// the rest are children of the first
								obstacles[1][column].model = obstacles[1][0].model.duplicate(true);
							}
							
							obstacles[1][column].model.setTransparent(true);
							obstacles[1][column].model.setRenderMode(1);
							break;
						case 2://wood
							if (column == 0) {//load first
								ModelLoader woodLoader = new ModelLoader(this, R.raw.woodpole);
								woodLoader.load();
								obstacles[2][0].model = woodLoader.getRoot();//first wood
								Appearance woodApp = new Appearance();
								TextureSource woodTex = new TextureSource("woodpole" + column, loadBitmap("woodpole.png"));					
								woodApp.setTexture(woodTex);		
								obstacles[2][0].model.setAppearance(woodApp);
								obstacles[2][0].model.setRenderMode(0);
								woodLoader.release();
							} else {// the rest are children of the first
								obstacles[2][column].model = obstacles[2][0].model.duplicate(true);
								
							}
							obstacles[2][column].model.setRenderMode(0);
							break;
						case 3://cactus
							if (column == 0) {// load first
								ModelLoader cactusLoader = new ModelLoader( this,R.raw.cactus);
								cactusLoader.load();
								obstacles[3][0].model = cactusLoader.getRoot();// first cactus
								Appearance cactusApp = new Appearance();
								TextureSource cactusTex = new TextureSource("cactus" + column,loadBitmap("cactus.png"));
								cactusApp.setTexture(cactusTex);
								obstacles[3][0].model.setAppearance(cactusApp);
								obstacles[3][0].model.setRenderMode(0);
								cactusLoader.release();
							} else {// the rest are children of the first
								obstacles[3][column].model = obstacles[3][0].model.duplicate(true);
							}
							obstacles[3][column].model.setRenderMode(0);
							break;
					}
					getScene().add(obstacles[row][column].model);//add
				}
			}		
			
			// This only asks the JVM to collect the loaders and bitmaps dropped above; it does not
			// force a collection.
			Runtime.getRuntime().gc();
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	//UI/splash
	Sprite fontQuad;
	Sprite fontQuad2;
	FontTexture fontTexture;
	FontTexture fontTexture2;
	Bitmap fontBitmap;
	Bitmap fontBitmap2;	
	Canvas fontCanvas;
	Canvas fontCanvas2;
	Paint fontPaint;
	Paint fontPaint2;
	int frameCounter = 0,scoreCounter = 0;
	/**
	 * Sprites are created here but not added to the scene; addUiToScene does that.
	 */
	void loadUi(){
		splash = loadSprite("splash", "ui/splash.png");
		// the strip holds 8 frames side by side
		Bitmap tabBitmap = loadBitmap("ui/tab_animation.png");
		tabAnimation = new Sprite[8];
		for (int i = 0; i < tabAnimation.length; i++) {
			// Frame i takes the slice that starts at x = width*i/8 and is width/8 wide. For a
			// 512-pixel strip, frame 3 starts at x 192 and is 64 wide. Integer division drops any
			// leftover right-edge pixels, and createSprite does not resize the slices to powers of
			// two.
			tabAnimation[i] = createSprite("tab_animation" + i, Bitmap.createBitmap(tabBitmap,
					tabBitmap.getWidth() * i / tabAnimation.length, 0, tabBitmap.getWidth() / tabAnimation.length,
					tabBitmap.getHeight(), null, true));
		}
		popup = loadSprite("po_pup", "ui/po_pup.png");
		pausedImage = loadSprite("game_paused", "ui/game_paused.png");
		gameOverImage = loadSprite("game_over", "ui/game_over.png");
		soundOffIcon = loadSprite("sound_off","ui/sound_off.png");
		
		exitButtons = new Sprite[6];
		for (int i = 0; i < exitButtons.length; i++) {
			// Buttons 0 to 3 are read as .png files and buttons 4 and 5 as .jpg files.
			exitButtons[i] = loadSprite("exit"+i, "exit/"+i+(i >3 ? ".jpg" :  ".png"));
		}
		
		createFontQuads();
		
		Runtime.getRuntime().gc();		
	}
	/**
	 * The order of add calls is the order the sprites enter the scene, so exit button 3 goes in
	 * after every other UI sprite, including the font quads and the sound-off icon.
	 */
	void addUiToScene(){
		//exit, all but the fourth button which is added last
		for (int i = 0; i < exitButtons.length; i++) {
			if (i != 3) {
				getScene().add(exitButtons[i]);
			}
		}
		
		getScene().add(splash);//splash
		getScene().add(popup); // pop up
		
		for (int i = 0; i < tabAnimation.length; i++) {
			tabAnimation[i].setOverlay(true);
			tabAnimation[i].setTiling(1, 1);
			getScene().add(tabAnimation[i]);
		}
		
		getScene().add(pausedImage);
		getScene().add(gameOverImage);
		getScene().add(fontQuad);
		getScene().add(fontQuad2);
		getScene().add(soundOffIcon);
		getScene().add(exitButtons[3]);		
	}
	void createFontQuads(){//ui to show score/level or so.
		//quad
		int fontTextureSize = 128;
		
		Appearance fontAppearance = new Appearance();
		fontAppearance.setBlending(true);		
		fontAppearance.addState(new AlphaState());
		// Each text target is a 128x128 ARGB bitmap; drawPrimaryText later wraps this exact bitmap
		// in a Canvas, so it must not be replaced.
		fontBitmap =Bitmap.createBitmap(fontTextureSize, fontTextureSize,Bitmap.Config.ARGB_8888);
		fontTexture = new FontTexture("FontTexture",fontBitmap);
		try {
			fontAppearance.setTexture(fontTexture);
		} catch (TextureLoadException ex) {
			ex.printStackTrace();
		}
		fontAppearance.setAlphaReference(1f);
		
		fontQuad = new Sprite(1, 1, 1, 1);
		fontQuad.setAppearance(fontAppearance);
		fontQuad.setVisible(true);
		fontQuad.setTransparent(true);
		// The same 180-degree turn about Y that loadSprite applies to every sprite.
		fontQuad.setRotation(0,180,0);
		fontQuad.setColor(1, 1, 1, 1f);
		
		Appearance fontAppearance2 = new Appearance();
		fontAppearance2.setBlending(true);
		fontAppearance2.addState(new AlphaState());
		fontBitmap2 = Bitmap.createBitmap(fontTextureSize, fontTextureSize,Bitmap.Config.ARGB_8888);
		fontTexture2 = new FontTexture("FontTexture2", fontBitmap2);
		try {
			fontAppearance2.setTexture(fontTexture2);
		} catch (TextureLoadException ex) {
			ex.printStackTrace();
		}
		fontAppearance2.setAlphaReference(1f);
		fontQuad2 = new Sprite(1, 1, 1, 1);
		fontQuad2.setAppearance(fontAppearance2);
		fontQuad2.setVisible(true);
		fontQuad2.setTransparent(true);
		fontQuad2.setRotation(0,180,0);
		fontQuad2.setColor(1, 1, 1, 1f);
	}	
	int speedLimit = 150;
	int laneCount = 3;
	int minCarY = 60;
	int crashes,lives;
	int stateCounter = 0;
	int coinsCollected;	
	byte obstacleLaneFlags[];
	int bonusCounter;
	int carsSpawned;
	/**
	 * This needs loadModels to have completed, because it dereferences the road tiles, cars,
	 * coins, stone, skies and obstacles. The limits it sets back (150, 3, 60) match the field
	 * initializers above.
	 */
	void resetGame(){//resets the values of variables that become stale after a game
		stateCounter = 0;
		scoreCounter = 0;
		crashes = 0;
		controller.steerInput = 0;
		coinsCollected = 0;
		bonusCounter = 0;
		speedLimit = 150;
		laneCount = 3;
		minCarY = 60;
		carsSpawned = 0;
		spawnCounter = 0;
		//road
		
		for (int i = 0; i < roadTiles.length; i++) {
			roadTiles[i].setRotation(0,0,90);
			roadTiles[i].setScale(0.0599f,0.053f,.0839f);
			// Tiles are spaced 10.49 apart along Y: tile 0 sits at 8.168 and tile 8 at 92.088.
			roadTiles[i].setPosition(0, 8.168f+i*10.49f, -4.07f);
		}								
		playerCar.spawn(0, 4.668f, -4.1089f, .069f);
		// The driver is placed 0.28 below the car's Z with heading 0.029 more, so it must be
		// spawned after playerCar. Opponent drivers below use the same offsets.
		driver.spawn(0, playerCar.posY, playerCar.posZ-.28f, playerCar.heading + 0.029f);
		for (int i = 0; i < obstacleLaneFlags.length; i++) {
			obstacleLaneFlags[i] = 0;
		}
		
		float[] laneX = { -2.5f, 0, 2.5f };
		for (int i = 0; i < oppCars.length; i++) {	
			// Car i goes in lane i%3 at Y = 9i+25, so car 0 is at -2.5, 25 and car 14 is at 2.5,
			// 151.
			oppCars[i].spawn(laneX[i%3], 9*i+25, -4.1089f, .069f);//location
			oppDrivers[i].spawn(oppCars[i].posX, oppCars[i].posY, oppCars[i].posZ-.28f, oppCars[i].heading + 0.029f);
		}
		
		for (int i = 0; i < roads.length; i++) {
			roads[i].setPosition(0, 6.68f + 11.79f * i, -3);
			roads[i].setScale(6.44f, 6.010f, 0);
		}
		//coin's location
		for(int i = 0;i < coins.length;i++){
			// nextInt() % 20 lies in -19..19, so X ends up between -1.9 and 1.9. Coins are 7 apart
			// in Y, from 60 to 95.
			coins[i].spawn((((SoundManager.random.nextBoolean()) ? SoundManager.random.nextInt() % 20 : -SoundManager.random.nextInt() % 20) * 0.1f),//x side
					60+i*7f,-3.54f,.09f);//y and z side, angle
		}
		
		// The position (100, 100) is the "not in use" marker that spawnOppCar checks before it
		// moves the stone onto the road.
		stone.place(100, 100, -4.26f, .065f);//parked out of sight
		//sky
		for(int i = 0;i < skies.length;i++){
			skies[i].placeWithRotation(0, 1.899f, -1.56f+i*-1.08f, 1.129f, 1f, .541f);
		}
		//roadside obstacles, alternating sides
		int gap = 19;
		for(int row = 0;row < obstacles.length;row++){
			for(int column = 0;column < obstacles[0].length;column++){
				if (row == 0) {
					obstacles[row][column].posZ = -4.119f;
				}
				
				// Even columns go to X -9 and odd columns to X 9, with Y = 10 + 19*column, from 10
				// to 181. The cactus row sits higher at Z -3.569, and the first row uses heading
				// 0.080 instead of 0.0289.
				obstacles[row][column].place(((column % 2) == 0) ? -9f : 9f, 10+column*gap, ((row == 3) ? -3.569f : -3.869f), ((row == 0) ? .080f : 0.02890f));					
			}
		}
		getScene().setBackgroundColor(0.9411765f, 0.84313726f, 0.6666667f, 0.5f);//background
		
		Runtime.getRuntime().gc();		
		
		// This is the same state value that makes drawPrimaryText centre its text.
		SoundManager.gameState = 9;
		startActivity.loadAd();
	}
	int spawnCounter = 0;
	/**
	 * Each call tries 4 to 7 spawns; any attempt made while no car is free places nothing.
	 */
	void spawnOppCars(){//spawns a random number of opponent cars
		int oppCount = SoundManager.randomRange(4, 7);
		for (int i = 0; i < oppCount; i++) {			
			spawnOppCar();			
		}
		
	}
	//spawns a car in any one of the lanes
	void spawnOppCar(){
		// Cars with posY below 1 count as free. Only the first free one is used; if none is free,
		// the loop ends with no spawn.
		float[] laneX = { -2.5f, 0, 2.5f };
		int j = 0;
		while (j < oppCars.length) {
			if (oppCars[j].posY < 1)// found a free opponent car to spawn on screen
			{
				//place car in its lane, beyond the farthest car
				oppCars[j].spawn(laneX[j % 3], findFurthestCarY() + SoundManager.randomRange(7, 12), -4.1089f, .069f);
				// carsSpawned keeps growing all game, while spawnCounter is reset after each stone
				// placement and by resetGame.
				carsSpawned++;// car counter increases
				spawnCounter++;
				// The stone moves only after more than 10 spawns and only while it sits at its
				// parked (100, 100) spot. It lands 5 ahead of the car with X between -1.4 and 1.4.
				if (spawnCounter > 10 && stone.posX == 100
						&& stone.posY == 100)// every so often put the parked stone ahead of this car
				{
					stone.place(
							(SoundManager.random.nextBoolean() ? SoundManager.random.nextInt() % 15
									: -SoundManager.random.nextInt() % 15) * .1f, oppCars[j].posY + 5,
							-4.26f, .065f);
					spawnCounter = 0;
				}
				break;
			} else {// this car is still in use
				// try the next one
				j++;
				continue;
			}
		}
	}
	/**
	 * The floor of 60 means every recycled car lands at least 60 plus the random gap. For example,
	 * with the farthest car at 151, a new car goes to about 158 to 163.
	 */
	float findFurthestCarY(){
		float furthest = 60;
		for (int j = 0; j < oppCars.length; j++) {
			if (oppCars[j].posY > furthest) {
				furthest = oppCars[j].posY;
			}
		}
		return furthest;
	}		
	/**
	 * The Canvas and Paint are created on first use and then reused, so they always draw into
	 * fontBitmap.
	 */
	public void drawPrimaryText(String text) {//draws ui text onto the first font texture
		if (fontCanvas == null) {
			fontCanvas = new Canvas(fontBitmap);
			fontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			fontPaint.setColor(Color.WHITE);
			fontPaint.setTextSize(24);
		}
		// With CENTER alignment, X 30 is the text's midpoint rather than its left edge, so state-9
		// text can run off the left side of the texture.
		if (SoundManager.gameState == 9)
			fontPaint.setTextAlign(Paint.Align.CENTER);
		else
			fontPaint.setTextAlign(Paint.Align.LEFT);
		fontTexture.setBitmap(fontBitmap);
		// This replaces the 24 set at creation, so text is always drawn at size 16.
		fontPaint.setTextSize(16);// 16
		// CLEAR mode wipes the earlier text to fully transparent pixels before the new string is
		// drawn. Without it, strings would pile up on each other.
		fontCanvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
		fontCanvas.drawText("" + text, 30, 30, fontPaint);
		// The GPU copy is stale until this reload, so every text change costs a texture upload.
		textureManager.reload(fontTexture);
	}
	/**
	 * Same steps as drawPrimaryText on the second bitmap, except the text is always left-aligned.
	 */
	public void drawSecondaryText(String text) {//draws ui text onto the second font texture
		if (fontCanvas2 == null) {
			fontCanvas2 = new Canvas(fontBitmap2);
			fontPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
			fontPaint2.setColor(Color.WHITE);
			fontPaint2.setTextSize(24);
		}		
		fontPaint2.setTextAlign(Paint.Align.LEFT);		
		fontTexture2.setBitmap(fontBitmap2);
		fontPaint2.setTextSize(16);// 16
		fontCanvas2.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
		fontCanvas2.drawText("" + text, 30, 30, fontPaint2);
		textureManager.reload(fontTexture2);		
	}
	
	/**
	 * Any failure, such as a missing asset making loadBitmap return null, is swallowed, and the
	 * method returns null instead of throwing.
	 */
	Sprite loadSprite(String textureName, String fileName) {
		Sprite s = null;
		/* load bitmap */
		try {
			Bitmap b = loadBitmap(fileName);
			// isPowerOfTwo(0) is true, so a zero-sized bitmap is not resized.
			if (!isPowerOfTwo(b.getWidth()) || !isPowerOfTwo(b.getHeight())) {
				b = resizeToPowerOfTwo(b);
			}
			Appearance appearance = new Appearance();
			appearance.setBlending(true);
			appearance.addState(new AlphaState());
			appearance.addState(new CullState());
			appearance.setAlphaReference(0.0F);
			TextureSource texture = new TextureSource(textureName, b);
			appearance.setTexture(texture);
			// The size is based on the possibly resized bitmap at 128 pixels per unit, so a
			// 256x128 image becomes a 2 x 1 quad.
			s = new Sprite(b.getWidth() / 128f, b.getHeight() / 128f, 1, 1);
			s.setAppearance(appearance);
			s.setTransparent(true);
			s.setDepthTest(false);
			s.setBitmap(b);
			s.setRotation(0, 180, 0);
		} catch (Exception ex) {

		}
		return s;
	}
	Sprite loadSpriteScaled(String textureName, String fileName,float scaleX,float scaleY) {
		Sprite s = null;
		/* load bitmap */
		try {
			Bitmap b = loadBitmap(fileName);
			if (!isPowerOfTwo(b.getWidth()) || !isPowerOfTwo(b.getHeight())) {
				b = resizeToPowerOfTwo(b);
			}
			Appearance appearance = new Appearance();
			appearance.setBlending(true);
			appearance.addState(new AlphaState());
			appearance.addState(new CullState());
			appearance.setAlphaReference(0.0F);
			TextureSource texture = new TextureSource(textureName, b);
			appearance.setTexture(texture);
			// Same as loadSprite except for the divisors; a 128x256 bitmap with divisors 64 and
			// 128 gives a 2 x 2 quad.
			s = new Sprite(b.getWidth() / scaleX, b.getHeight() / scaleY, 1, 1);
			s.setAppearance(appearance);
			s.setTransparent(true);
			s.setDepthTest(false);
			s.setBitmap(b);
			s.setRotation(0, 180, 0);
		} catch (Exception ex) {

		}
		return s;
	}
	/**
	 * Unlike loadSprite, this keeps the bitmap at its given size and returns null on any
	 * exception.
	 */
	public static Sprite createSprite(String textureName, Bitmap bm) {
		Sprite s = null;
		try {
			Appearance appearance = new Appearance();
			appearance.setBlending(true);
			appearance.addState(new AlphaState());
			appearance.addState(new CullState());
			TextureSource texture = new TextureSource(textureName, bm);
			appearance.setTexture(texture);
			appearance.setAlphaReference(0.0F);
			s = new Sprite(bm.getWidth() / 128f, bm.getHeight() / 128f, 1, 1);
			s.setAppearance(appearance);
			s.setTransparent(true);
			s.setDepthTest(false);
			s.setBitmap(bm);
			s.setRotation(0, 180, 0);
		} catch (Exception ex) {

		}
		return s;
	}
	Bitmap loadBitmap(String fileName) {
		Bitmap b = null;
		try {
			AssetManager assetManager = context.getAssets();
			InputStream istr = assetManager.open(fileName);
			b = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (Exception ex) {
			System.out.println("[" + fileName + "]   !!!!!!!!!!!!!!!!!!!!!~~~~~~~~~~~~~!!!!!!!!!!!!!!!!!!!!!!!!!"
					+ ex.getMessage());
		}
		// Null when the asset cannot be opened or decoded; the error is only printed.
		return b;
	}
	/**
	 * Both sides are stretched up to their next power of two; for example, 100x60 becomes 128x64
	 * with scale factors 1.28 and about 1.067. A side that is already a power of two keeps factor
	 * 1.
	 */
	Bitmap resizeToPowerOfTwo(Bitmap original) {
		int height = original.getHeight();
		int width = original.getWidth();
		int newHeight = nextPowerOfTwo(height);
		int newWidth = nextPowerOfTwo(width);

		// calculate scaling to our new correct power of 2 size		
		Matrix matrix = new Matrix();
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		matrix.postScale(scaleWidth, scaleHeight);
		matrix.postRotate(0);
		// create new bitmap taking the whole image
		Bitmap finalBm = Bitmap.createBitmap(original, 0, 0, width, height,matrix, true);

		Log.d("resizeImg========", "newWidth [" + newWidth + "] newHeight ["+ newHeight + "]");

		return finalBm;
	}
	/**
	 * For example, 100 becomes 99 (binary 1100011), the shifts fill it to 127, and adding one
	 * gives 128. 64 becomes 63, stays 63, and returns 64. An input of 0 returns 0, and any input
	 * above 2^30 overflows to Integer.MIN_VALUE.
	 */
	int nextPowerOfTwo(int n) {
		// decrement n by 1 so that the current value doesn't get shifted when
		// it's already a power of two.
		n--;

		// i takes the values 1, 2, 4, 8 and 16, so after five shifts every bit below the highest
		// set bit is 1.
		for (int i = 1; i < 32; i = (i << 1)) {
			// copy the highest set bit into all lower bits
			n = n | (n >> i);
		}
		n++;
		return n;
	}
	/**
	 * A power of two has a single set bit, which n-1 clears. Zero also passes this test.
	 */
	boolean isPowerOfTwo(int n) {
		return (n & (n - 1)) == 0;
	}
	
	 
	
	// #---------------------------CONTROLS--------------------------------------
	boolean touchFlags[] = new boolean[5];
	long startTime = System.currentTimeMillis();
	boolean isRunning = false;
	@Override
	public void onDrawFrame(GL10 gl) {				
		// The scene is rendered first, then the controller updates once per frame on the GL
		// thread.
		super.onDrawFrame(gl);				
    	
    	controller.update();
	}	
	@Override
	public boolean onTouch(View v, MotionEvent me) {
		// Returning true consumes every touch event, so the view gets the rest of each gesture.
		controller.handleTouch(v, me);
		return true;
	}
	@Override
	public void onSensorChanged(SensorEvent event) {//does the steering
		if(playerCar == null){
			return;
		}
		// tilt steers only in state 2
		if (SoundManager.gameState == 2) {
			// Tilt is scaled by current speed, so the same tilt steers harder at high speed. For
			// example, values[1] = 2.5 at speed 100 gives steer 10, and at speed 0 gives no
			// steering.
			playerCar.steer = event.values[1] * playerCar.speed * .04f;			
		}
	}
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
		
	}
}
