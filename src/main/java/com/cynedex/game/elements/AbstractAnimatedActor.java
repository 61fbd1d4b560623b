package com.cynedex.game.elements;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.cynedex.game.elements.windows.OpenedListener;

/**
 * Открываемый класс, анимирующийся перемещением от края экрана на своё место
 */
public abstract class AbstractAnimatedActor<T extends Actor> extends Group {
	//Состояния объекте
	private static final int CLOSED = 0;
	private static final int OPENED = 1;
	private static final int ANIMATION_TO_CLOSE = 2;
	private static final int ANIMATION_TO_OPEN = 3;
	//Текущее состояние объқта
	private int status = CLOSED;
	//Является ли объект моделььным
	private boolean isModal = false;
	//Время анимации по умолчанию
	private float maxTime = 0.4f;
	//Актер, анимируемый при помощи этого класса
	protected T actor;
	//Направление анимации - слева направо по умолчанию
	protected OrientationFrom orientationFrom = OrientationFrom.Left;
	//Слушатель событий открытия
	private OpenedListener openedListener;

	/**
	 * Конструктор, подготавливающий актера через prepareActor
	 */
	public AbstractAnimatedActor() {
		// Runs before the subclass's own field initializers, so prepareActor must not rely on
		// subclass fields. A null result aborts construction.
		actor = prepareActor();
		if (actor == null) {
			throw new IllegalArgumentException("Actor не может быть нулевым");
		}
		super.addActor(actor);
		// Starts untouchable to match the initial CLOSED status.
		actor.setTouchable(Touchable.disabled);
	}

	/**
	 * Получить информацию откры или закрыт актер
	 *
	 * @return true, если открыт
	 */
	public boolean isOpened() {
		return status == OPENED;
	}

	/**
	 * Получить информацию откры или закрыт актер
	 *
	 * @return true, если закрыт
	 */
	public boolean isClosed() {
		return status == CLOSED;
	}

	/**
	 * Установить направление для анимации (из какого угла будет анимироваться актер)
	 */
	public void setOrientationFrom(OrientationFrom orientationFrom) {
		this.orientationFrom = orientationFrom;
	}

	/**
	 * Получить время анимации
	 */
	public float getMaxTime() {
		return maxTime;
	}

	/**
	 * Установить время анимации
	 *
	 * @param maxTime - время
	 */
	public void setMaxTime(float maxTime) {
		this.maxTime = maxTime;
	}

	/**
	 * Подготовить актер, который будет анимироваться этим классом
	 *
	 * @return подготовленный актер
	 */
	protected abstract T prepareActor();

	/**
	 * Получить начальную позицию анимации по orientationFrom
	 */
	public Vector2 getAnimationPosition() {
		// Off-screen start point. With Left, a 300-wide actor starts at x = -300. Right and Top
		// read the stage viewport, so the actor must already be on a stage. Any other value
		// returns null, and open/close then throw on it.
		if (orientationFrom == OrientationFrom.Left) {
			return new Vector2(-getWidth(), getY());
		} else if (orientationFrom == OrientationFrom.Right) {
			return new Vector2(getStage().getViewport().getWorldWidth(), getY());
		} else if (orientationFrom == OrientationFrom.Bottom) {
			return new Vector2(getX(), -getHeight());
		} else if (orientationFrom == OrientationFrom.Top) {
			return new Vector2(getX(), getStage().getViewport().getWorldHeight());
		}
		return null;
	}

	/**
	 * В немедленно режиме устанавить объект в необходимое состояние открыт/закрыт
	 *
	 * @param show - открыть еcли true и закрыть если false
	 */
	public void setShow(boolean show) {
		// Switches state at once without moving the inner actor or starting an animation.
		if (show) {
			actor.setTouchable(Touchable.enabled);
			status = OPENED;
		} else {
			actor.setTouchable(Touchable.disabled);
			status = CLOSED;
		}
	}

	/**
	 * Конструктор с начальным состоянием открыт/закрыт
	 */
	public AbstractAnimatedActor(boolean show) {
		// this() must run first so the inner actor exists before setShow touches it.
		this();
		setShow(show);
	}

	/**
	 * Bounds are mirrored onto the inner actor because draw and hit use it directly, without the
	 * group's child transform.
	 */
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		actor.setWidth(width);
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		actor.setHeight(height);
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		actor.setX(x);
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		actor.setY(y);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// While open, misses fall through unless modal. During either animation only a modal actor
		// catches touches, and a closed one never does.
		if (status == OPENED) {
			Actor oneHit = actor.hit(x, y, touchable);
			if (oneHit != null) {
				return oneHit;
			}
			if (isModal) {
				return this;
			}
			return null;
		} else if (status == CLOSED) {
			return null;
		} else {
			if (this.isModal) {
				return this;
			} else {
				return null;
			}
		}
	}

	@Override
	public Actor debug() {
		return actor.debug();
	}

	/**
	 * Ignored unless fully closed. The listener fires as the slide starts, not when it ends. The
	 * actor becomes touchable only after act sees the move finish, 0.4 s later by default.
	 */
	public void open() {
		if (status == CLOSED) {
			status = ANIMATION_TO_OPEN;
			actor.setTouchable(Touchable.disabled);
			Vector2 animationPosition = getAnimationPosition();
			actor.setX(animationPosition.x);
			actor.setY(animationPosition.y);
			actor.setWidth(getWidth());
			actor.setHeight(getHeight());
			actor.addAction(Actions.moveTo(getX(), getY(), maxTime, Interpolation.linear));
			if(openedListener != null)
				openedListener.opened();
		}
	}

	/**
	 * Ignored unless fully open. The inner actor is snapped back to its rest bounds and then
	 * slides out to the start point.
	 */
	public void close() {
		if (status == OPENED) {
			status = ANIMATION_TO_CLOSE;
			actor.setTouchable(Touchable.disabled);
			Vector2 animationPosition = getAnimationPosition();
			actor.setX(getX());
			actor.setY(getY());
			actor.setWidth(getWidth());
			actor.setHeight(getHeight());
			actor.addAction(Actions.moveTo(animationPosition.x, animationPosition.y, maxTime, Interpolation.linear));
		}
	}

	/**
	 * No status check and no repositioning, so the move starts wherever the inner actor is now and
	 * can turn a running close around.
	 */
	public void strongOpen() {
		actor.addAction(Actions.moveTo(getX(), getY(), maxTime, Interpolation.linear));
		status = ANIMATION_TO_OPEN;
	}

	public void strongClose() {
		Vector2 animationPosition = getAnimationPosition();
		actor.addAction(Actions.moveTo(animationPosition.x, animationPosition.y, maxTime, Interpolation.linear));
		status = ANIMATION_TO_CLOSE;
	}

	@Override
	public void act(float delta) {
		actor.act(delta);
		// Status advances only when the inner actor has no actions left, so any other action on it
		// also delays the switch. Touch is re-enabled only here.
		if (status == ANIMATION_TO_OPEN) {
			if (!actor.hasActions()) {
				status = OPENED;
				actor.setTouchable(Touchable.enabled);
			}
		} else if (status == ANIMATION_TO_CLOSE) {
			if (!actor.hasActions()) {
				status = CLOSED;
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Drawn during both animations as well as when open.
		if (status != CLOSED) {
			actor.draw(batch, parentAlpha);
		}
	}

	/**
	 * является ли объект моделььным
	 */
	public boolean isModal() {
		return isModal;
	}

	/**
	 * установить является ли объект моделььным
	 */
	public void setModal(boolean modal) {
		isModal = modal;
	}

	public OpenedListener getOpenedListener() {
		return openedListener;
	}

	public void setOpenedListener(OpenedListener openedListener) {
		this.openedListener = openedListener;
	}
}
