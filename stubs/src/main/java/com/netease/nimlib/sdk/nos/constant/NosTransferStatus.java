// Stand-in for the NIM IM/AV-chat SDK: state of a file upload/download.
package com.netease.nimlib.sdk.nos.constant;

public enum NosTransferStatus {
    def, transferring, transferred, fail
}
