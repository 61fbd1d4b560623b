/*
 * Builds a settings side panel that slides in from the right in 0.2 seconds; its content table is
 * built in prepareActor, while the constructor only sets geometry. The panel is a column of a
 * close button, a sound toggle, an ads button, score and achievement buttons that first require
 * sign-in, and two buttons that open external links. The ads button's state is set by
 * adsButtonUpdate from AdsManager, and its clicks are forwarded to an outside adsClickedListener.
 * adsButtonUpdate and offAdsButton use adsButton and adsButtonImage, which exist only after
 * prepareActor has run.
 */
package com.cynedex.game.elements.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.InterfaceManager;
import com.cynedex.game.LoadingManager;
import com.cynedex.game.SoundManager;
import com.cynedex.game.elements.AbstractAnimatedActor;
import com.cynedex.game.elements.OrientationFrom;
import com.cynedex.game.listeners.AchieveListener;
import com.cynedex.game.listeners.StarScoreListener;
import com.cynedex.game.listeners.donate.AdsOffedListener;
import com.cynedex.game.listeners.googleplay.GoogleSignedListener;
import com.cynedex.game.managers.AdsManager;
import com.cynedex.game.managers.ListenerManager;

public class SettingsPanel extends AbstractAnimatedActor<Table> {

    private TextButton adsButton;
    private Image adsButtonImage;
    /**
     * Outside handler for ads button clicks; while it is null, those clicks do nothing.
     */
    private ClickListener adsClickedListener;

    public ClickListener getAdsClickedListener() {
        return adsClickedListener;
    }

    public void setAdsClickedListener(ClickListener adsClickedListener) {
        this.adsClickedListener = adsClickedListener;
    }

    /**
     * With x 760 and width 320, the panel's right edge sits at 1080.
     */
    public SettingsPanel() {
        setOrientationFrom(OrientationFrom.Right);
        setMaxTime(0.2f);
        setX(760);
        setY(160);
        setWidth(320);
        setHeight(1700);
    }

    /**
     * Only disables the button; the ads click listener checks this state before forwarding a
     * click.
     */
    public void offAdsButton() {
        adsButton.setDisabled(true);
    }

    /**
     * The image is hidden first so only the -1 case shows it. Without ads active: a count of -1
     * disables the button and shows the image; a positive count disables it and shows the
     * remaining days, for example "5"; any other count clears the text and enables it. With ads
     * active, the current state stays unchanged and a listener is registered to disable the button
     * later.
     */
    public void adsButtonUpdate() {
        adsButtonImage.setVisible(false);
        if (!AdsManager.isHasAds()) {
            if (AdsManager.getAdsDayCount() == -1) {
                offAdsButton();
                adsButtonImage.setVisible(true);
            } else if (AdsManager.getAdsDayCount() > 0) {
                String s = Long.valueOf(AdsManager.getLeftDays()).toString();
                adsButton.setText(s);
                offAdsButton();
            } else {
                adsButton.setText("");
                adsButton.setDisabled(false);
            }
        } else {
            ListenerManager.setAdsOffedListener(new AdsOffedListener() {
                @Override
                public void offed() {
                    offAdsButton();
                }
            });
        }
    }
    @Override
    protected Table prepareActor() {
        Table panel = new Table();
        panel.setTouchable(Touchable.enabled);
        panel.setBackground(LoadingManager.getMainSkin().getDrawable("panel"));

        Button closeButton = InterfaceManager.createButton("close");
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playTabBackSound();
                close();
            }
        });

        Button soundButton = InterfaceManager.createButton("sound");
        // The toggle starts in step with the current sound setting.
        soundButton.setChecked(SoundManager.isSound());
        soundButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The button's own listener toggles the checked state before this one runs, so
                // isChecked already holds the new choice. Muting also stops the break and scroll
                // sounds that might still be playing.
                Button button = (Button) event.getTarget();
                if(button.isChecked()) {
                    SoundManager.onSound();
                    SoundManager.playClickSound();
                } else {
                    SoundManager.offSound();
                    SoundManager.stopBrokes();
                    SoundManager.stopScroll();
                }
            }
        });

        adsButton = InterfaceManager.createTextButton("ads");
        adsButton.getLabel().setAlignment(Align.center);
        adsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Listeners still receive clicks while the button is disabled, so this guard keeps
                // those clicks from reaching adsClickedListener.
                if (!adsButton.isDisabled()) {
                    if (adsClickedListener != null) {
                        adsClickedListener.clicked(event, x, y);
                    }
                }
            }
        });

        adsButtonImage = InterfaceManager.createImage("inf");
        adsButtonImage.setSize(100, 100);
        // 30 + 100 + 30 = 160, so the 100x100 image is centered inside the 160x160 button.
        adsButtonImage.setPosition(30, 30);
        adsButton.addActor(adsButtonImage);

        Button rateButton = InterfaceManager.createButton("rate");
        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Both listeners must be registered or the click does nothing. If the user is not
                // signed in, this click only starts sign-in, and scores open on a later click.
                StarScoreListener starScoreListener = ListenerManager.getStarScoreListener();
                if (starScoreListener != null) {
                    GoogleSignedListener googleSignedListener = ListenerManager.getGoogleSignedListener();
                    if (googleSignedListener != null) {
                        if (!googleSignedListener.isSigned()) {
                            googleSignedListener.signInteractively();
                        } else {
                            starScoreListener.showScores();
                        }
                    }
                }
            }
        });

        Button achieveButton = InterfaceManager.createButton("achieve");
        achieveButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Same flow as the rate button: sign in first, then show achievements on a later
                // click.
                AchieveListener achieveListener = ListenerManager.getAchieveListener();
                if (achieveListener != null) {
                    GoogleSignedListener googleSignedListener = ListenerManager.getGoogleSignedListener();
                    if (googleSignedListener != null) {
                        if (!googleSignedListener.isSigned()) {
                            googleSignedListener.signInteractively();
                        } else {
                            achieveListener.showAchives();
                        }
                    }
                }
            }
        });

        Button youtubeButton = InterfaceManager.createButton("youtube");
        youtubeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Opens an external page through the platform's URI handler.
                Gdx.net.openURI("https://video.example/channel/sample-channel");
            }
        });

        Button reviewButton = InterfaceManager.createButton("review");
        reviewButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://store.example/apps/details?id=APP_ID");
            }
        });



        // Each large button row takes 40 + 160 + 40 = 240 vertically, and the close row 40 + 120 +
        // 40 = 200, for 6 × 240 + 200 = 1640 of the 1700-pixel height. Horizontally a large button
        // row uses 40 + 160 + 80 = 280 of the 320-pixel width.
        panel.add(closeButton).width(120).height(120).padLeft(110).padBottom(40).padTop(40).row();
        panel.add(soundButton).width(160).height(160).pad(40).padRight(80).row();
        panel.add(adsButton).width(160).height(160).pad(40).padRight(80).row();
        panel.add(rateButton).width(160).height(160).pad(40).padRight(80).row();
        panel.add(achieveButton).width(160).height(160).pad(40).padRight(80).row();
        panel.add(youtubeButton).width(160).height(160).pad(40).padRight(80).row();
        panel.add(reviewButton).width(160).height(160).pad(40).padRight(80).row();

        return panel;
    }
}
