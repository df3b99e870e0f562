/*
 * Decodes a whole GIF in one pass into full-size bitmaps with their delays. read copies the input
 * into a byte array, checks the header, then walks the blocks. A graphic control extension sets
 * disposal, transparency and delay for the next image. Each image is LZW-decoded and drawn onto
 * one shared canvas, which is then copied out as a frame. After read, getImage, nextBitmap and
 * getDelay serve the stored frames.
 */
package com.galrono.fangdaip2p.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF 解码：读出每一帧（已按处置方式合成为整幅图）及其延时
 */
public class GifDecoder {

	private static final int STATUS_OK = 0;
	private static final int STATUS_FORMAT_ERROR = 1;
	private static final int STATUS_OPEN_ERROR = 2;

	private static final int MAX_CODES = 4096;

	/**
	 * Set only during read(byte[]) and dropped at its end; pos is the index of the next byte to
	 * read.
	 */
	private byte[] data;
	private int pos;
	private int status;

	private int width;
	private int height;
	private int[] globalColors;
	/**
	 * ARGB pixels of the full logical screen. Every frame draws onto it and is copied out
	 * afterwards, so later frames build on earlier ones.
	 */
	private int[] canvas;
	private int[] previousCanvas;

	// 图形控制扩展，作用于下一帧
	private int dispose;
	private boolean transparency;
	private int transIndex;
	private int delay;

	// 上一帧的处置方式与区域
	private int lastDispose;
	private int lastX, lastY, lastWidth, lastHeight;

	private final List<Bitmap> frames = new ArrayList<Bitmap>();
	private final List<Integer> delays = new ArrayList<Integer>();
	/**
	 * Starts at 0 after each read, so the first nextBitmap returns frame 1, following getImage's
	 * frame 0.
	 */
	private int currentFrame;

	/**
	 * 读取 GIF 文件
	 */
	public int read(String path) {
		try {
			return read(new FileInputStream(path));
		} catch (Exception e) {
			return status = STATUS_OPEN_ERROR;
		}
	}

	/**
	 * 读取 GIF 流，读完后关闭
	 */
	public int read(InputStream is) {
		if (is == null) {
			return status = STATUS_OPEN_ERROR;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int length;
			while ((length = is.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
			is.close();
			return read(out.toByteArray());
		} catch (Exception e) {
			return status = STATUS_OPEN_ERROR;
		}
	}

	/**
	 * 解码 GIF 数据，0 为成功
	 */
	public int read(byte[] gif) {
		if (gif == null) {
			return status = STATUS_OPEN_ERROR;
		}
		data = gif;
		pos = 0;
		status = STATUS_OK;
		frames.clear();
		delays.clear();
		currentFrame = 0;
		readHeader();
		boolean done = false;
		while (!done && status == STATUS_OK) {
			switch (readByte()) {
			case 0x2C: // 图像描述
				readImage();
				break;
			case 0x21: // 扩展
				// 0xF9 labels a graphic control extension; any other extension is skipped block by
				// block.
				if (readByte() == 0xF9) {
					readGraphicControl();
				} else {
					skipBlocks();
				}
				break;
			case 0x3B: // 结尾
				done = true;
				break;
			case 0x00:
				break;
			default:
				// Any other byte stops the loop, and so does any read past the end, since both set
				// status.
				status = STATUS_FORMAT_ERROR;
			}
		}
		// A file cut short after at least one frame still shows the frames it has.
		if (frames.size() > 0) {
			status = STATUS_OK;
		} else if (status == STATUS_OK) {
			status = STATUS_FORMAT_ERROR;
		}
		data = null;
		return status;
	}

	public int getFrameCount() {
		return frames.size();
	}

	/**
	 * 第 n 帧的延时（毫秒）
	 */
	public int getDelay(int n) {
		if (n < 0 || n >= delays.size()) {
			return -1;
		}
		return delays.get(n);
	}

	/**
	 * 第一帧
	 */
	public Bitmap getImage() {
		return frames.size() > 0 ? frames.get(0) : null;
	}

	/**
	 * 下一帧，最后一帧之后回到第一帧
	 */
	public Bitmap nextBitmap() {
		if (frames.size() == 0) {
			return null;
		}
		currentFrame = (currentFrame + 1) % frames.size();
		return frames.get(currentFrame);
	}

	private int readByte() {
		// Past the end it sets the format error and returns 0, so callers carry on without failing
		// and check status afterwards.
		if (pos >= data.length) {
			status = STATUS_FORMAT_ERROR;
			return 0;
		}
		return data[pos++] & 0xFF;
	}

	private int readShort() {
		// Little-endian, low byte first: bytes 0x10 0x02 give 0x0210, which is 528.
		return readByte() | (readByte() << 8);
	}

	private int[] readColorTable(int size) {
		// Always 256 entries, so any 8-bit index is in range; entries beyond size stay 0, which is
		// fully transparent.
		int[] colors = new int[256];
		for (int i = 0; i < size; i++) {
			colors[i] = 0xFF000000 | (readByte() << 16) | (readByte() << 8) | readByte();
		}
		return colors;
	}

	/**
	 * 读出一串数据子块并连成一段
	 */
	private byte[] readBlocks() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int size;
		// Each sub-block is a length byte followed by that many bytes, and a zero length ends the
		// series. A length that runs past the data stops with a format error.
		while ((size = readByte()) > 0 && status == STATUS_OK) {
			if (pos + size > data.length) {
				status = STATUS_FORMAT_ERROR;
				break;
			}
			out.write(data, pos, size);
			pos += size;
		}
		return out.toByteArray();
	}

	private void skipBlocks() {
		readBlocks();
	}

	private void readHeader() {
		if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		pos = 6;
		width = readShort();
		height = readShort();
		int packed = readByte();
		readByte(); // 背景色索引
		readByte(); // 像素宽高比
		if ((packed & 0x80) != 0) {
			// The low three bits n give 2 << n colors; for example, n = 7 gives 256.
			globalColors = readColorTable(2 << (packed & 7));
		} else {
			globalColors = null;
		}
		canvas = new int[width * height];
		previousCanvas = null;
		lastDispose = 0;
		dispose = 0;
		transparency = false;
		delay = 0;
	}

	private void readGraphicControl() {
		readByte(); // 块大小 4
		int packed = readByte();
		// Bits 2 to 4 hold the disposal method. The delay is in hundredths of a second, so 5
		// becomes 50 ms.
		dispose = (packed & 0x1C) >> 2;
		transparency = (packed & 1) != 0;
		delay = readShort() * 10;
		transIndex = readByte();
		readByte(); // 块结束
	}

	private void readImage() {
		int ix = readShort();
		int iy = readShort();
		int iw = readShort();
		int ih = readShort();
		int packed = readByte();
		boolean interlace = (packed & 0x40) != 0;
		int[] colors = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalColors;
		if (colors == null || status != STATUS_OK) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		// Decoding comes before the previous frame's disposal, so a decoding error returns with
		// the canvas untouched.
		byte[] pixels = decodePixels(iw * ih);
		if (status != STATUS_OK) {
			return;
		}

		// 上一帧的处置：2 恢复为背景（透明），3 恢复为上一帧之前的画面
		if (lastDispose == 2) {
			fill(lastX, lastY, lastWidth, lastHeight);
		} else if (lastDispose == 3 && previousCanvas != null) {
			System.arraycopy(previousCanvas, 0, canvas, 0, canvas.length);
		}
		// Saved before drawing, so when this frame is disposed with 3, the next frame restores the
		// picture from before it.
		if (dispose == 3) {
			previousCanvas = canvas.clone();
		}

		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < ih; i++) {
			int line = i;
			// Interlaced rows arrive in four passes: every eighth row from 0, every eighth from 4,
			// every fourth from 2, then every second from 1. iline tracks the target row, and the
			// pass switches when it runs past ih.
			if (interlace) {
				if (iline >= ih) {
					pass++;
					if (pass == 2) {
						iline = 4;
					} else if (pass == 3) {
						iline = 2;
						inc = 4;
					} else if (pass == 4) {
						iline = 1;
						inc = 2;
					}
				}
				line = iline;
				iline += inc;
			}
			// Rows below the screen are dropped and each row is clipped at the right edge, so an
			// image larger than the screen cannot write past the canvas.
			line += iy;
			if (line >= height) {
				continue;
			}
			int dx = line * width + ix;
			int end = Math.min(dx + iw, (line + 1) * width);
			int sx = i * iw;
			for (; dx < end; dx++, sx++) {
				int index = pixels[sx] & 0xFF;
				// A transparent index leaves the canvas pixel from earlier frames in place.
				if (!transparency || index != transIndex) {
					canvas[dx] = colors[index];
				}
			}
		}
		frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
		delays.add(delay);

		lastDispose = dispose;
		lastX = ix;
		lastY = iy;
		lastWidth = iw;
		lastHeight = ih;
		// Control settings apply to one image only. An image without its own extension therefore
		// gets disposal 0, no transparency and delay 0.
		dispose = 0;
		transparency = false;
		delay = 0;
	}

	private void fill(int x, int y, int w, int h) {
		for (int line = y; line < y + h && line < height; line++) {
			for (int col = x; col < x + w && col < width; col++) {
				canvas[line * width + col] = 0;
			}
		}
	}

	/**
	 * LZW 解码一帧的颜色索引
	 */
	private byte[] decodePixels(int count) {
		int minCodeSize = readByte();
		byte[] block = readBlocks();
		byte[] pixels = new byte[count];
		// Sizes outside 1 to 11 are rejected, which keeps clear + 2 within the 4096-entry tables.
		if (status != STATUS_OK || minCodeSize < 1 || minCodeSize > 11) {
			status = STATUS_FORMAT_ERROR;
			return pixels;
		}
		int clear = 1 << minCodeSize;
		int end = clear + 1;
		int codeSize = minCodeSize + 1;
		int codeMask = (1 << codeSize) - 1;
		// Example with minCodeSize 2: clear is 4, end is 5, the first free code is 6, and codes
		// start 3 bits wide.
		int available = clear + 2;
		int oldCode = -1;
		int first = 0;
		short[] prefix = new short[MAX_CODES];
		byte[] suffix = new byte[MAX_CODES];
		byte[] stack = new byte[MAX_CODES + 1];
		for (int code = 0; code < clear; code++) {
			suffix[code] = (byte) code;
		}

		int datum = 0;
		int bits = 0;
		int bi = 0;
		int pi = 0;
		while (pi < count) {
			// Bits are taken least significant first. Running out of data before a full code ends
			// decoding and leaves the remaining pixels 0.
			while (bits < codeSize && bi < block.length) {
				datum |= (block[bi++] & 0xFF) << bits;
				bits += 8;
			}
			if (bits < codeSize) {
				break;
			}
			int code = datum & codeMask;
			datum >>= codeSize;
			bits -= codeSize;

			if (code == clear) {
				codeSize = minCodeSize + 1;
				codeMask = (1 << codeSize) - 1;
				available = clear + 2;
				oldCode = -1;
				continue;
			}
			if (code == end) {
				break;
			}
			// The first code after a clear must be a literal; it is output directly and becomes
			// the previous code.
			if (oldCode == -1) {
				if (code >= clear) {
					break;
				}
				pixels[pi++] = suffix[code];
				oldCode = code;
				first = code;
				continue;
			}
			int inCode = code;
			int top = 0;
			if (code >= available) {
				// 码表中还没有的码：上一串加上它自己的首字符
				stack[top++] = (byte) first;
				code = oldCode;
			}
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xFF;
			stack[top++] = (byte) first;
			if (available < MAX_CODES) {
				prefix[available] = (short) oldCode;
				suffix[available] = (byte) first;
				available++;
				// The width grows when the next free code reaches a power of two. With minCodeSize
				// 2, available reaching 8 turns 3 bits into 4 and mask 7 into 15. The width never
				// goes past 12 bits.
				if ((available & codeMask) == 0 && available < MAX_CODES) {
					codeSize++;
					codeMask += available;
				}
			}
			oldCode = inCode;
			// The stack holds the string reversed, so popping emits it in order; output stops at
			// count, even partway through a string.
			while (top > 0 && pi < count) {
				pixels[pi++] = stack[--top];
			}
		}
		return pixels;
	}
}
