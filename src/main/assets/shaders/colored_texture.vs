uniform mat4 model_view;
uniform mat4 projection;
attribute vec3 aPos;
attribute vec4 aColor;
attribute vec2 aTexCoords;
varying vec4 vColor;
varying vec2 vTexCoords;

void main() {
	vColor = aColor;
	vTexCoords = aTexCoords;
	gl_Position = projection * model_view * vec4(aPos, 1.0);
}
