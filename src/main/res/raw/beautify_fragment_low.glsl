precision mediump float;

varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
// x: mix towards the blurred skin, y: detail kept, z: brightening, w: saturation lift
uniform vec4 params;

void main() {
    vec3 centre = texture2D(inputImageTexture, textureCoordinate).rgb;
    vec3 sum = centre;
    sum += texture2D(inputImageTexture, textureCoordinate + vec2(singleStepOffset.x, 0.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate - vec2(singleStepOffset.x, 0.0)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate + vec2(0.0, singleStepOffset.y)).rgb;
    sum += texture2D(inputImageTexture, textureCoordinate - vec2(0.0, singleStepOffset.y)).rgb;
    vec3 blurred = sum / 5.0;
    vec3 smoothed = mix(blurred, centre, params.y * (1.0 - params.x));
    smoothed = smoothed + params.z * 0.2 * (1.0 - smoothed);
    float grey = dot(smoothed, vec3(0.299, 0.587, 0.114));
    smoothed = mix(vec3(grey), smoothed, 1.0 + params.w * 0.2);
    gl_FragColor = vec4(clamp(smoothed, 0.0, 1.0), 1.0);
}
