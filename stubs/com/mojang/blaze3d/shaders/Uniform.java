// Stand-in for Mojang's Uniform (no registry serves Minecraft): the float values of one uniform of a shader.
package com.mojang.blaze3d.shaders;

public class Uniform {
	private final float[] values;

	public Uniform(float[] values) {
		this.values = values;
	}

	public void set(float value) {
		values[0] = value;
	}

	public float[] getValues() {
		return values.clone();
	}
}
