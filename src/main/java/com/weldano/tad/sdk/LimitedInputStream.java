package com.weldano.tad.sdk;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 다운로드 크기를 MAX_BYTES 로 제한하는 InputStream. 제한을 넘으면 IOException 을 던진다.
 */
final class LimitedInputStream extends FilterInputStream {
	/** 배너 이미지 한 개의 최대 크기 (2 MB) */
	static final int MAX_BYTES = 2 * 1024 * 1024;
	private int count;

	LimitedInputStream(final InputStream in) {
		super(in);
	}

	@Override
	public int read(final byte[] buffer, final int offset, final int length) throws IOException {
		final int n = super.read(buffer, offset, length);
		if (n > 0) count(n);
		return n;
	}

	private void count(final int n) throws IOException {
		count += n;
		if (count > MAX_BYTES) throw new IOException("!E0033: download exceeds " + MAX_BYTES + " bytes");
	}
}
