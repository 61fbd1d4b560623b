/*
 * Renders whatever drawing callback is set into an off-screen 1080x1920 RGB framebuffer and
 * exposes the result as a texture. Callers set a Method, call draw, then read getTexture;
 * makeTexture runs that sequence on a fresh instance.
 */
package com.cynedex.game.tools;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

public class BufferApplicator {

	public static interface Method {

		public void draw();
	}

	private Method method;
	private FrameBuffer screenBuffer;

	public BufferApplicator() {
		// No alpha channel and no depth buffer, so drawing relies on neither.
		screenBuffer = new FrameBuffer(Pixmap.Format.RGB888, 1080, 1920, false);
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	/**
	 * Requires a Method to have been set, because the callback is invoked without a null check.
	 */
	public void draw() {

		screenBuffer.begin();
		method.draw();
		screenBuffer.end();
		
	}

	public Texture getTexture() {

		return screenBuffer.getColorBufferTexture();
	}

	public static Texture makeTexture(final Method method) {
		BufferApplicator buffer = new BufferApplicator();
		buffer.setMethod(method);
		buffer.draw();
		return buffer.getTexture();

	}

	/**
	 * Disposing the framebuffer also releases the texture returned by getTexture.
	 */
	public void dispose() {
		screenBuffer.dispose();
	}

}
