package rxhttp.wrapper.param;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Stand-in for RxHttp 1.x's {@code PostFormParam} (the library is not served): a POST whose
 * params are sent as an urlencoded form, or as a multipart form once a file is among them.
 */
public class PostFormParam extends AbstractParam {

    public PostFormParam(String url) {
        super(url, Method.POST);
    }

    @Override
    public RequestBody getRequestBody() {
        boolean hasFile = false;
        for (Object value : values()) {
            if (value instanceof File) {
                hasFile = true;
                break;
            }
        }
        if (!hasFile) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : entrySet()) {
                form.add(entry.getKey(), valueOf(entry.getValue()));
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            } else {
                multipart.addFormDataPart(entry.getKey(), valueOf(value));
            }
        }
        return multipart.build();
    }
}
