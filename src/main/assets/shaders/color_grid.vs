uniform mat4 model;
uniform float inv_width;
uniform float inv_height;
attribute vec3 aPos;
attribute vec4 aColor;
varying vec4 vColor;

void main() {
	vec4 p = model * vec4(aPos, 1.0);
	vColor = aColor;
	gl_Position = vec4(p.x * inv_width * 2.0 - 1.0, p.y * inv_height * 2.0 - 1.0, 0.0, 1.0);
}
