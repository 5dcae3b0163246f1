package com.garlara.app.net.response;

import java.util.List;

import app.model.FileAttachment;

/** The reply of the file upload: the uploaded files. */
public class UploadResponse extends BaseResponse<List<FileAttachment>> {
}
