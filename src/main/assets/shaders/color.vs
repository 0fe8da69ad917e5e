uniform mat4 model;
uniform mat4 view_projection;
attribute vec2 aPos;
attribute vec4 aColor;
varying vec4 vColor;

void main() {
	vColor = aColor;
	gl_Position = view_projection * model * vec4(aPos, 0.0, 1.0);
}
