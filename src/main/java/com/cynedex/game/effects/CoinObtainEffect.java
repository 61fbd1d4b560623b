/*
 * Plays a coin-reward animation on top of the screen. It fades in a "+N" counter, a label, a large
 * coin and an optional gray overlay, then launches N small coins one at a time. Each coin flies
 * out in its own direction and then on to a target point, and the listener is notified as each one
 * arrives. The whole effect then fades out. init must run before start and draw. act moves the
 * state machine forward each frame, and draw renders from the same shared time and alpha fields.
 */
package com.cynedex.game.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.cynedex.game.listeners.CoinObtainedListener;

public class CoinObtainEffect
{

    /**
     * Phases in order: idle, fade-in, coins in flight, fade-out, then back to idle.
     */
    private enum State
    {
        None,
        Appear,
        CoinRecieving,
        Disappear
    }

    /**
     * Flight time in seconds of each small coin; MAX_ANIM_TIME is the length of each fade.
     */
    private static final float ANIMATION_COIN_TIME = 0.3f;
    private static final float MAX_ANIM_TIME = 0.5f;
    /**
     * Fraction of a coin's flight spent on the outward leg before it turns toward the target.
     */
    private static final float COEF_STEP = 0.6f;
    private static final float COIN_DISTANCE = 400f;
    /**
     * Coin i heads out at i * 100 degrees, which spreads successive coins around the start point.
     */
    private static final float DELTA_ROTATION = 100f;
    /**
     * Flight progress after which a coin fades out; also the alpha factor of the gray overlay.
     */
    private static final float DISAPPEAR_COIN_COEF = 0.7f;
    private static final float COIN_DELTA_TIME = 0.05f;

    private int coinCount = 0;
    private float fontX = 200f;
    private float fontY = 600f;
    private float fontWidth = 200f;
    private float coinSize = 100f;
    private float targetX;
    private float targetY;
    private float animTime = 0f;
    private float alphaCoef = 0f;
    private String labelText = "";
    private TextureRegion grayTexture = null;
    private Rectangle grayRectangle = new Rectangle();

    private State state = State.None;
    private int animateCoinCount = 0;
    private float[] animateCoinTimes;
    private boolean[] obtainedCoins;
    private float deltaAnimTime = 0f;

    private TextureRegion coinRegion;
    private BitmapFont font;
    private BitmapFont textFont;
    private CoinObtainedListener coinObtainedListener = null;

    private Vector2 tmp = new Vector2();

    /**
     * Splits progress into two straight legs through a midpoint 400 units from the start at the
     * given angle; coef 0.3 gives localCoef 0.5, halfway from start to mid, and coef 0.8 gives
     * localCoef 0.5, halfway from mid to target.
     */
    private static void calcVectorByCoef(float coef, float fromX, float fromY, float toX, float toY, float rotation, Vector2 res)
    {
        float midX = MathUtils.cosDeg(rotation) * COIN_DISTANCE + fromX;
        float midY = MathUtils.sinDeg(rotation) * COIN_DISTANCE + fromY;
        float localCoef;

        if (coef < COEF_STEP)
        {
            localCoef = coef / COEF_STEP;
            res.x = (midX - fromX) * localCoef + fromX;
            res.y = (midY - fromY) * localCoef + fromY;
        }
        else
        {
            localCoef = (coef - COEF_STEP) / (1f - COEF_STEP);
            res.x = (toX - midX) * localCoef + midX;
            res.y = (toY - midY) * localCoef + midY;
        }
    }

    public void setCoinObtainedListener(CoinObtainedListener listener)
    {
        coinObtainedListener = listener;
    }

    /**
     * With screenW 1080 and screenH 1920, fontX = 340 and fontY = 910; the coins start from (540,
     * 910). Setting the counter font to orange changes that BitmapFont object for all code using
     * it.
     */
    public void init(BitmapFont font, BitmapFont textFont, TextureRegion coinRegion, float screenW, float screenH, float targetX, float targetY)
    {
        this.font = font;
        this.textFont = textFont;
        this.font.setColor(1f, 0.5f, 0f, 1f);
        this.coinRegion = coinRegion;
        this.targetX = targetX;
        this.targetY = targetY;

        fontX = screenW / 2f - fontWidth;
        fontY = screenH / 2f - coinSize / 2f;
    }

    /**
     * The rectangle is stored by reference, so later changes to it move the overlay.
     */
    public void initGray(TextureRegion grayTexture, Rectangle rectangle)
    {
        this.grayTexture = grayTexture;
        this.grayRectangle = rectangle;
    }

    /**
     * Ignored unless idle, so a running effect cannot be restarted mid-way. act reads the first
     * and last slots of the arrays sized here, so count is expected to be at least 1.
     */
    public void start(int count, Color color, String label)
    {
        if (state == State.None)
        {
            coinCount = count;
            animateCoinTimes = new float[coinCount];
            obtainedCoins = new boolean[coinCount];
            animateCoinCount = 0;
            state = State.Appear;
            animTime = 0f;
            textFont.setColor(color);
            labelText = label;
        }

    }

    /**
     * The phase checks are separate ifs, so a phase that ends during this call lets the next phase
     * start in the same call.
     */
    public void act(float dt)
    {
        if (state == State.None)
        {
            return;
        }

        if (state == State.Appear)
        {
            animTime += dt;
            alphaCoef = animTime / MAX_ANIM_TIME;
            if (animTime >= MAX_ANIM_TIME)
            {
                state = State.CoinRecieving;
                alphaCoef = 1f;
                // The first coin launches as soon as the fade-in ends.
                animateCoinCount = 1;
                deltaAnimTime = 0f;
            }
        }

        if (state == State.CoinRecieving)
        {
            for (int i = 0; i < animateCoinCount; i++)
            {
                animateCoinTimes[i] += dt;
                if (animateCoinTimes[i] > ANIMATION_COIN_TIME)
                {
                    animateCoinTimes[i] = ANIMATION_COIN_TIME;
                    // The obtainedCoins flag makes the listener fire only once per coin, even
                    // though finished coins stay clamped in the loop.
                    if (!obtainedCoins[i])
                    {
                        obtainedCoins[i] = true;
                        if (coinObtainedListener != null)
                        {
                            coinObtainedListener.coinObtained();
                        }
                    }
                }
            }
            // At most one new coin launches per call, because the timer resets to zero rather than
            // carrying the leftover time; with count 5 the last coin launches after about 0.2 s
            // and lands 0.3 s later.
            if (animateCoinCount < animateCoinTimes.length)
            {
                deltaAnimTime += dt;
                if (deltaAnimTime >= COIN_DELTA_TIME)
                {
                    deltaAnimTime = 0f;
                    animateCoinCount++;
                }
            }
            else if (animateCoinTimes[animateCoinTimes.length - 1] >= ANIMATION_COIN_TIME)
            {
                // Coins launch in order, so once the last one has landed all earlier ones have
                // too.
                state = State.Disappear;
                animTime = 0f;
            }
        }

        if (state == State.Disappear)
        {
            animTime += dt;
            // Alpha falls from 1 to 0 over 0.5 s.
            alphaCoef = 1f - animTime / MAX_ANIM_TIME;
            if (animTime >= MAX_ANIM_TIME)
            {
                state = State.None;
                alphaCoef = 0f;
            }
        }
    }

    /**
     * Draws nothing while idle; batch tint and font alphas are all taken from alphaCoef.
     */
    public void draw(Batch batch)
    {
        if (state == State.None)
        {
            return;
        }

        float localX = fontX + fontWidth;
        float localY = fontY;

        batch.setColor(1f, 1f, 1f, alphaCoef);
        if (grayTexture != null)
        {
            // The overlay uses 70 percent of the current alpha, so it stays see-through even at
            // full fade-in.
            batch.setColor(1f, 1f, 1f, alphaCoef * DISAPPEAR_COIN_COEF);
            batch.draw(grayTexture, grayRectangle.x, grayRectangle.y, grayRectangle.width, grayRectangle.height);
            batch.setColor(1f, 1f, 1f, alphaCoef);
        }

        float coef;

        for (int i = 0; i < animateCoinCount; i++)
        {
            //---- COIN DRAWING
            coef = animateCoinTimes[i] / ANIMATION_COIN_TIME;
            calcVectorByCoef(coef, localX, localY, targetX, targetY, i * DELTA_ROTATION, tmp);
            // A coin is opaque until 70 percent of its flight and then fades linearly; coef 0.85
            // gives alpha 0.5.
            batch.setColor(1f, 1f, 1f, coef >= DISAPPEAR_COIN_COEF ? (1f - coef) / (1f - DISAPPEAR_COIN_COEF) : 1f);
            batch.draw(coinRegion, tmp.x, tmp.y, coinSize, coinSize);
        }

        String text = "+" + coinCount;
        batch.setColor(1f, 1f, 1f, alphaCoef);
        // The alpha is written straight into the font's own color object.
        font.getColor().a = alphaCoef;
        font.draw(batch, text, fontX - coinSize / 2, fontY + coinSize);
        textFont.getColor().a = alphaCoef;
        float labelY = fontY - coinSize;
        // The label is centered in a 1080-wide band starting at x = 0.
        textFont.draw(batch, labelText, 0, labelY, 1080f, Align.center, false);

        //---- COIN BIG DRAWING
        batch.draw(coinRegion, localX, localY, coinSize, coinSize);

        // Resets the tint so later batch draws are not faded.
        batch.setColor(1f, 1f, 1f, 1f);
    }

}
