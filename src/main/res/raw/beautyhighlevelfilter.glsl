precision highp float;

varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 singleStepOffset;
uniform vec4 params;
uniform float distanceNormalizationFactor;
uniform float smoothDegree;
uniform float noise;
uniform float brightness;
uniform float redDegree;
uniform float saturation;
uniform float temperature;
uniform float tint;
uniform int isUseHigtLevel;
uniform int bBeauty;
uniform int isMirror;

vec3 sampleAt(vec2 offset) {
    vec2 coord = textureCoordinate + offset * singleStepOffset;
    if (isMirror == 1) {
        coord.x = 1.0 - coord.x;
    }
    return texture2D(inputImageTexture, coord).rgb;
}

void main() {
    vec3 centre = sampleAt(vec2(0.0));
    if (bBeauty == 1) {
        gl_FragColor = vec4(centre, 1.0);
        return;
    }
    // edge-preserving smoothing: neighbours count less the more they differ from the centre
    vec3 sum = centre;
    float weights = 1.0;
    for (int i = -2; i <= 2; i++) {
        for (int j = -2; j <= 2; j++) {
            if (i == 0 && j == 0) {
                continue;
            }
            vec3 s = sampleAt(vec2(float(i), float(j)));
            float d = distance(s, centre) * distanceNormalizationFactor;
            float w = exp(-d * d) * (isUseHigtLevel == 1 ? 1.0 : 0.5);
            sum += s * w;
            weights += w;
        }
    }
    vec3 smoothed = mix(centre, sum / weights, clamp(smoothDegree * params.x, 0.0, 1.0));
    smoothed = mix(smoothed, centre, noise * params.y * 0.2);
    smoothed = smoothed + brightness * (1.0 - smoothed) * params.z;
    smoothed.r = smoothed.r + redDegree * 0.05;
    smoothed.b = smoothed.b - temperature;
    smoothed.g = smoothed.g - tint * 0.05;
    float grey = dot(smoothed, vec3(0.299, 0.587, 0.114));
    smoothed = mix(vec3(grey), smoothed, saturation);
    gl_FragColor = vec4(clamp(smoothed, 0.0, 1.0), 1.0);
}
