package http.response;

import java.util.List;

import entity.FileData;
import http.LMResponse;

/**
 * Answer of the file upload: the stored files, one entry per uploaded part.
 */
public class UploadResponse extends LMResponse {

    private static final long serialVersionUID = 1L;

    private List<FileData> fis;

    public List<FileData> getFis() {
        return fis;
    }
}
