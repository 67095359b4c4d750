/*
 * Static store for the game's textures, regions, fonts and sounds. load builds three textures,
 * cuts every region and both fonts from them, and creates the click, city, window, car and siren
 * sounds. loadSounds creates the other eight sounds on its own, so each field stays null until its
 * loader has run. reload refreshes only the three textures in place. playSound checks
 * Settings.soundEnabled before every play, while stopSounds does not.
 */
package com.dorrora.windowsgame;

import com.dorrora.framework.Sound;
import com.dorrora.framework.gl.Font;
import com.dorrora.framework.gl.Texture;
import com.dorrora.framework.gl.TextureRegion;
import com.dorrora.framework.impl.GLGame;

/**
 * Every member is static, so all callers share one set of objects, and calling load again
 * reassigns them.
 */
class Assets {
    static Texture items;
    static Texture items2;
    static Texture scaffoldingTexture;
    static TextureRegion mainBack;
    static TextureRegion mainBack2;
    static TextureRegion scaffolding;
    /**
     * The array exists from class load, but its three entries are filled only by load, from
     * items2.
     */
    static TextureRegion[] backs = new TextureRegion[3];

    static TextureRegion none;

    /**
     * Entries 0–4 and 5–9 come from different spots of items2 but are built with the same last two
     * values, so index i and i + 5 match (e.g. 120, 60 for 1 and 6).
     */
    static TextureRegion[] windows = new TextureRegion[10];
    /**
     * Six regions from items2 at the same x, with y stepping by 65 from 515 to 840.
     */
    static TextureRegion[] breakes = new TextureRegion[6];
    static TextureRegion[] holeFrames = new TextureRegion[3];
    static TextureRegion wall;
    static TextureRegion light;
    static TextureRegion darkColor;
    static TextureRegion side;
    static TextureRegion vertical;
    static TextureRegion black;

    static TextureRegion menuBut;
    static TextureRegion levelButton;
    static TextureRegion levelLight;
    static TextureRegion rateStar;
    static TextureRegion soundOn, soundOff;
    static TextureRegion playPaused;
    static TextureRegion rotationButton;
    static TextureRegion separationButton;
    static TextureRegion undoButton;
    static TextureRegion task, taskEmpty;
    static TextureRegion openWindow;
    static TextureRegion windowShadow;
    static TextureRegion am, pm;
    static TextureRegion fugue, glow;

    /**
     * Each of the four is built with smaller last two values than the one before, from 288, 36
     * down to 128, 16.
     */
    static TextureRegion[] clouds = new TextureRegion[4];

    static Font font;
    static Font numsB;

    // Audio
    static Sound clickSound;
    //sounds
    static Sound bounce;
    /**
     * Like bounce above, this field and those down to mode are set only by loadSounds; before it
     * runs they are null, and playSound with one of them throws while sound is enabled.
     */
    static Sound hori;
    static Sound verti;
    static Sound slide;
    static Sound fusion;
    static Sound empty;
    static Sound undo;
    static Sound mode;
    static Sound windowShut;
    static Sound city;
    /**
     * cars and sirens get every entry in load; the sizes match the six car and three siren files
     * opened there.
     */
    static Sound[] cars = new Sound[6];
    static Sound sirens[] = new Sound[3];

    /**
     * Textures are created first because each region and font below is built from one of them.
     * Each game.getAudio().newSound call yields one Sound per file.
     */
    static void load(GLGame game){
        items = new Texture(game, "items.png");
        items2 = new Texture(game, "items2.png");
        scaffoldingTexture = new Texture(game, "scaffolding.png");

        scaffolding = new TextureRegion(scaffoldingTexture, 1, 2, 618, 480);

        font = new Font(items, 226, 1, 16, 17, 20);
        numsB = new Font(items, 780, 4, 18);

        mainBack = new TextureRegion(items, 530, 210, 480, 320);
        mainBack2 = new TextureRegion(items, 530, 540, 480, 320);
        black = new TextureRegion(items, 900, 90, 100, 100);

        levelButton = new TextureRegion(items, 1, 240, 120, 120);
        menuBut = new TextureRegion(items, 1, 360, 120, 120);
        soundOn = new TextureRegion(items, 1, 480, 120, 120);
        soundOff = new TextureRegion(items, 121, 480, 120, 120);
        rateStar = new TextureRegion(items, 121, 360, 120, 120);
        playPaused = new TextureRegion(items, 1, 640, 90, 90);
        rotationButton = new TextureRegion(items, 321, 360, 60, 120);
        separationButton = new TextureRegion(items, 251, 360, 60, 120);
        undoButton = new TextureRegion(items, 251, 480, 60, 120);
        fugue = new TextureRegion(items, 530, 870, 480, 6);
        glow = new TextureRegion(items, 530, 880, 480, 6);

        levelLight = new TextureRegion(items, 3, 3, 120, 120);
        openWindow = new TextureRegion(items, 150, 130, 196, 196);
        windowShadow = new TextureRegion(items, 700, 130, 186, 62);
        am = new TextureRegion(items, 560, 2, 44, 22);
        pm = new TextureRegion(items, 560, 32, 44, 22);

        none = new TextureRegion(items2, 0, 0, 1, 1);

        backs[0] = new TextureRegion(items2, 530, 2, 480, 320);
        backs[1] = new TextureRegion(items2, 530, 330, 480, 320);
        backs[2] = new TextureRegion(items2, 530, 655, 480, 320);

        wall = new TextureRegion(items2, 4, 390, 120, 120);
        light = new TextureRegion(items2, 134, 390, 120, 120);
        darkColor = new TextureRegion(items2, 136, 272, 56, 56);
        side = new TextureRegion(items2, 435, 4, 80, 480);
        vertical = new TextureRegion(items2, 519, 5, 6, 320);

        task = new TextureRegion(items2, 134, 197, 30, 30);
        taskEmpty = new TextureRegion(items2, 134, 237, 30, 30);

        windows[0] = new TextureRegion(items2, 5, 5, 60, 60);
        windows[1] = new TextureRegion(items2, 5, 69, 120, 60);
        windows[2] = new TextureRegion(items2, 5, 133, 180, 60);
        windows[3] = new TextureRegion(items2, 5, 197, 60, 120);
        windows[4] = new TextureRegion(items2, 69, 197, 60, 180);

        windows[5] = new TextureRegion(items2, 230, 515, 60, 60);
        windows[6] = new TextureRegion(items2, 230, 579, 120, 60);
        windows[7] = new TextureRegion(items2, 230, 643, 180, 60);
        windows[8] = new TextureRegion(items2, 230, 707, 60, 120);
        windows[9] = new TextureRegion(items2, 294, 707, 60, 180);

        breakes[0] = new TextureRegion(items2, 1, 515, 222, 60);
        breakes[1] = new TextureRegion(items2, 1, 580, 222, 60);
        breakes[2] = new TextureRegion(items2, 1, 645, 222, 60);
        breakes[3] = new TextureRegion(items2, 1, 710, 222, 60);
        breakes[4] = new TextureRegion(items2, 1, 775, 222, 60);
        breakes[5] = new TextureRegion(items2, 1, 840, 222, 60);

        clouds[0] = new TextureRegion(items2, 100, 1, 288, 36);
        clouds[1] = new TextureRegion(items2, 140, 50, 240, 30);
        clouds[2] = new TextureRegion(items2, 160, 90, 168, 21);
        clouds[3] = new TextureRegion(items2, 200, 120, 128, 16);

        holeFrames[0] = new TextureRegion(items2, 210, 190, 60, 60);
        holeFrames[1] = new TextureRegion(items2, 210, 254, 120, 60);
        holeFrames[2] = new TextureRegion(items2, 210, 318, 180, 60);

        clickSound = game.getAudio().newSound("click.ogg");
        city = game.getAudio().newSound("city.ogg");
        windowShut = game.getAudio().newSound("windows.ogg");
        cars[0] = game.getAudio().newSound("car1.ogg");
        cars[1] = game.getAudio().newSound("car2.ogg");
        cars[2] = game.getAudio().newSound("car3.ogg");
        cars[3] = game.getAudio().newSound("car4.ogg");
        cars[4] = game.getAudio().newSound("car5.ogg");
        cars[5] = game.getAudio().newSound("car6.ogg");
        sirens[0] = game.getAudio().newSound("siren1.ogg");
        sirens[1] = game.getAudio().newSound("siren2.ogg");
        sirens[2] = game.getAudio().newSound("siren3.ogg");
    }
    /**
     * Touches no texture, so it does not depend on load, but it must run before any of these eight
     * sounds is played.
     */
    static void loadSounds(GLGame game){
        bounce = game.getAudio().newSound("bounce.ogg");
        hori = game.getAudio().newSound("hori.ogg");
        verti = game.getAudio().newSound("verti.ogg");
        slide = game.getAudio().newSound("slide.ogg");
        fusion = game.getAudio().newSound("fusion.ogg");
        empty = game.getAudio().newSound("empty.ogg");
        undo = game.getAudio().newSound("undo.ogg");
        mode = game.getAudio().newSound("mode.ogg");
    }

    /**
     * Must follow load, since a null texture here would throw. Regions and fonts are not rebuilt;
     * they keep the Texture objects they were built from.
     */
    static void reload(){
        items.reload();
        items2.reload();
        scaffoldingTexture.reload();
    }

    /**
     * Plays at volume 1; when Settings.soundEnabled is false the sound is never touched.
     */
    static void playSound(Sound sound){
        if(Settings.soundEnabled)
            sound.play(1);
    }

    /**
     * Same gate as above, with the caller's volume passed through unchanged.
     */
    static void playSound(Sound sound, float volume){
        if(Settings.soundEnabled)
            sound.play(volume);
    }

    /**
     * No Settings check, so a sound can be stopped even while sound is disabled.
     */
    static void stopSounds(Sound sound){
        sound.stop();
    }
}
