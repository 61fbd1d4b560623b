/*
 * Lets an object serialize its own state to and from data streams.
 */
package com.cynedex.game.tools;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public interface PFDataStreamReaderWriter {
	public void read(DataInputStream is);
	public void write(DataOutputStream os);
}
