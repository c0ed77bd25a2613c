/*
 * Decodes a GIF from a stream or a byte array, as a thread, into a list of full-canvas ARGB
 * bitmaps with per-frame delays, then reports to a DecodeListener. decode resets state and reads
 * the header and global color table. readContents then walks the blocks: graphic control
 * extensions set disposal, transparency and delay for the next image, and each image is
 * LZW-decoded into pixelIndices and composed onto the previous canvas. A shared status field
 * records an error and stops the block loop. saveLastFrame carries each frame's geometry and
 * disposal forward so the next frame can restore or clear that area.
 */
package com.melvenia.prize.view;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 类说明： Gif解码
 * 
 */

public class GifDecoder extends Thread {

    /**
     * File read status: No errors.
     */
    private static final int STATUS_OK = 0;
    /**
     * File read status: Error decoding file (may be partially decoded)
     */
    private static final int STATUS_FORMAT_ERROR = 1;
    /**
     * File read status: Unable to open source.
     */
    private static final int STATUS_OPEN_ERROR = 2;
    /**
     * 输入流
     */
    private InputStream input;
    /**
     * 字节数据
     */
    private byte[] data = null;
    /**
     * 宽
     */
    public int width;
    /**
     * 高
     */
    public int height;
    /**
     * 文件状态
     */
    private int status;
    /**
     * 是否有全局 颜色表
     */
    private boolean hasGlobalColorTable;
    /**
     * 全局颜色表大小
     */
    private int globalColorTableSize;
    /**
     * 全局颜色表
     */
    private int[] globalColorTable;
    /**
     * 本地颜色表
     */
    private int[] localColorTable;
    /**
     * 活动颜色表
     */
    private int[] activeColorTable;
    /**
     * Background color index
     */
    private int backgroundIndex;
    /**
     * Background color
     */
    private int lastBackgroundIndex;
    /**
     * last background color
     */
    private int lastBackgroundColor;
    /**
     * 像素宽高比
     */
    private int pixelAspect;
    /**
     * lzw解码存储变量
     */
    private byte[] pixelIndices;
    
    /**
     * Image descriptor values of the frame being read; frameHeightRaw is its row count, used by
     * both the LZW decoder and composeFrame.
     */
    private boolean hasLocalColorTable;
    private boolean interlaced;
    private int localColorTableSize;
    private int frameX;
    private int frameY;
    private int frameWidth;
    private int frameHeightRaw;
    /**
     * LZW string table (prefix code and last byte per code) and output stack, allocated once at
     * 4096 entries and reused for every frame.
     */
    private short[] lzwPrefix;
    private byte[] lzwSuffix;
    private byte[] lzwStack;

    /**
     * 循环次数
     * 
     */
    private int loopCount = 1;
    private boolean initialized = false;
    /**
     * 上一帧位图
     */
    private Bitmap lastBitmap;
    /**
     * 上一帧位置和宽度
     */
    private int lastX;
    private int lastY;
    private int lastWidth;
    /**
     * Current bitmap / composed of last bitmap and current frame bitmap
     */
    private Bitmap frameBitmap;
    /**
     * 上一帧高度
     */
    private int frameHeight;
    /**
     * 当前数据块
     */
    private byte[] blockBuffer = new byte[256];

    /**
     * Composed frames in decode order; composeFrame appends, and clear sets it to null, after
     * which getFrame returns null and new frames are dropped.
     */
    ArrayList<GifFrame> frames; // frames read from current file
    /**
     * Block's length
     */
    private int blockLength = 0;
    /**
     * 帧数
     */
    private int frameCount;
    // 处理方式
    private int disposalMethod = 0;
    /**
     * Disposal method of the previous frame, copied in saveLastFrame; composeFrame applies it to
     * the canvas before drawing the current frame.
     */
    private int lastDisposalMethod = 0;
    /**
     * 是否有透明色
     */
    private boolean hasTransparentIndex = false;
    /**
     * 透明色索引
     */
    private int transparentIndex;
    /**
     * Current frame delay in milliseconds, set by readGraphicControl and reset to 0 after each
     * frame, so a frame without a control extension gets 0.
     */
    private int frameDelay = 0;
    /**
     * decode calls this once per run on each of its paths.
     */
    private DecodeListener listener = null;

    /**
     * 构造函数： 
     * @param in : 输入流
     */
    public GifDecoder(InputStream in, DecodeListener listener) {

        this.input = in;
        this.listener = listener;
        // The list exists from construction, so getFrames returns the same list that composeFrame
        // fills while the thread runs.
        frames = new ArrayList<GifFrame>();
    }

    /**
     * 构造函数 ： 
     * @param data
     */
    public GifDecoder(byte[] data, DecodeListener listener) {

        this.data = data;
        this.listener = listener;
        frames = new ArrayList<GifFrame>();
    }

    /**
     * 函数说明：获取所有帧
     * @return
     */
    public ArrayList<GifFrame> getFrames() {

        return frames;

    }

    /**
     * 函数说明： 清除操作
     * 
     */
    public void clear() {

        // Without the list composeFrame stops adding frames and getFrame returns null; failures
        // while closing the stream are ignored.
        frames = null;
        if (null != input) {
            try {
                input.close();
            }
            catch (Exception e) {
            }
            input = null;
        }
        data = null;
        saveLastFrame();
    }

    /**
     * run解析
     */
    @Override
    public void run() {

        // Decodes the stream if one was given, otherwise the byte array; with neither nothing
        // happens and the listener is not called.
        if (null != input) {
            decode();
        }
        else if (null != data) {
            decodeBytes();
        }
    }

    /**
     * 合成当前帧位图并加入帧列表
     */
    private void composeFrame() {

        try {
            // Canvas is the whole logical screen and starts as all zeros, fully transparent; each
            // stored frame is a full canvas, not just the sub-rectangle.
            int[] rawData = new int[width * height];
            // * Initialize or use last frame/background
            // * 初始化或者是使用最后一帧数据/背景色
            if (lastDisposalMethod > 0) {
                if (lastDisposalMethod == 3) {
                    // * Reuse image 2 frames ago if possible, otherwise
                    // clearing
                    int prev = frameCount - 2;
                    if (prev > 0) {
                        lastBitmap = getFrame(prev - 1);
                    }
                    else {
                        lastBitmap = null;
                    }
                }
                if (lastBitmap != null) {
                    // * 复制上一帧图片像素 Copy pixels
                    lastBitmap.getPixels(rawData, 0, width, 0, 0, width, height);
                    // 处理方式2：上一帧区域恢复为背景色
                    if (lastDisposalMethod == 2) {
                        // The old rectangle is cleared to transparent when the current frame has a
                        // transparent index, otherwise to the saved background color. It is
                        // clipped to the canvas: with width 100, lastX 90 and lastWidth 20 only
                        // columns 90 to 99 are filled.
                        int c = 0;
                        if (!hasTransparentIndex) {
                            c = lastBackgroundColor;
                        }
                        for (int i = 0; i < frameHeight; i++) {
                            int row = lastY + i;
                            if (row < 0 || row >= height) {
                                continue;
                            }
                            int n1 = row * width + Math.max(lastX, 0);
                            int n2 = row * width + Math.min(lastX + lastWidth, width);
                            for (int k = n1; k < n2; k++) {
                                rawData[k] = c;
                            }
                        }
                    }
                }
            }
            // 逐行复制帧像素，支持交错存储
            int pass = 1;
            int inc = 8;
            int iline = 0;
            for (int i = 0; i < frameHeightRaw; i++) {
                int line = i;
                if (interlaced) {
                    if (iline >= frameHeightRaw) {
                        pass++;
                        switch (pass) {
                            case 2:
                                iline = 4;
                                break;
                            case 3:
                                iline = 2;
                                inc = 4;
                                break;
                            case 4:
                                iline = 1;
                                inc = 2;
                                break;
                            default:
                                break;
                        }
                    }
                    line = iline;
                    iline += inc;
                }
                // Rows shifted outside the canvas are skipped, but sx is derived from i, so later
                // rows still read the right source pixels.
                line += frameY;
                if (line >= 0 && line < height) {
                    int k = line * width;
                    int dx = k + frameX; // start
                    int dlim = dx + frameWidth; // end index
                    // Clip at the canvas right edge: with width 100, frameX 90 and frameWidth 20
                    // only 10 pixels are copied.
                    if ((k + width) < dlim) {
                        dlim = k + width; // past dest edge
                    }
                    int sx = i * frameWidth;
                    while (dx < dlim) {
                        int index = pixelIndices[sx++] & 0xFF;
                        int c = activeColorTable[index];
                        // 非透明像素才能设置像素
                        if (c != 0) {
                            rawData[dx] = c;
                        }
                        dx++;
                    }
                }
            }
            try {
                // Out of memory here drops this frame and decoding continues; the outer catch
                // instead sets status -1, which hasError counts as an error, ending readContents.
                frameBitmap = Bitmap.createBitmap(rawData, width, height, Bitmap.Config.ARGB_8888);
                
                ArrayList<GifFrame> list = frames;
                if (list != null) {
                    if (frameBitmap != null) {
                        list.add(new GifFrame(frameBitmap, frameDelay));
                    }
                }
            }
            catch (OutOfMemoryError e) {
                e.printStackTrace();
                System.gc();
            }
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            status = -1;
        }
    }

    /**
     * Return specified frame's bitmap
     * 
     * @param n
     * @return a bitmap or null if the frame doesn't exist
     */
    public Bitmap getFrame(int n) {

        // Returns null for a stored null frame or after clear; an index outside the list throws
        // IndexOutOfBoundsException.
        ArrayList<GifFrame> list = frames;
        if (list == null) {
            return null;
        }
        GifFrame frame = list.get(n);
        return frame == null ? null : frame.bitmap;
    }

    /**
     * Byte array decode
     * 
     * @return decoding status
     */
    private int decodeBytes() {

        // Byte input goes through the same stream path, and the array reference is released.
        input = new ByteArrayInputStream(data);
        data = null;
        return decode();
    }

    /**
     * 函数说明： 解析输入流数据
     * 
     * @return 状态
     * 
     */
    private int decode() {

        // * 初始化变量
        reset();
        if (null != input) {
            readHeader();
            if (!hasError()) {
                readContents();
                if (frameCount < 0) {
                    status = STATUS_FORMAT_ERROR;
                    listener.onDecodeComplete(false, -1);
                }
                else {
                    status = -1;
                    listener.onDecodeComplete(true, -1);
                }
            }
            else {
                listener.onDecodeComplete(false, -1);
            }
            // The stream is closed here whichever constructor supplied it, including a stream
            // passed in by the caller.
            try {
                if (null != input) {
                    input.close();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            status = STATUS_OPEN_ERROR;
            listener.onDecodeComplete(false, -1);
            // open error
        }
        return status;

    }

    /**
     * 函数说明： LZW Decoder
     */
    private void decompressLzw() {

        // 4096 possible codings in LZW decoding table
        final int MaxStackSize = 4096;
        final int NullCode = -1;
        // One palette index byte per frame pixel.
        int npix = frameWidth * frameHeightRaw;

        // Buffers are kept across frames; pixelIndices only grows, so it may be longer than the
        // current frame needs.
        if (pixelIndices == null || pixelIndices.length < npix) {
            pixelIndices = new byte[npix]; // Expand pixel data when necessary
        }
        if (lzwPrefix == null) {
            lzwPrefix = new short[MaxStackSize];
        }
        if (lzwSuffix == null) {
            lzwSuffix = new byte[MaxStackSize];
        }
        if (lzwStack == null) {
            lzwStack = new byte[MaxStackSize + 1];
        }
        // Decode GIF pixel stream. 开始解码GIF流 读取Gif总像素编码
        int datum, bits, count, first, top, pi, bi, lzwInitialBitsSize;
        int i, inCode, code, oldCode, codeMask;
        int availableCode, clear, endOfInformation, dataSize, bitsPerPixel;
        // * 初始化 LZW decoder,第一个字节是 LZW 最小编码大小
        dataSize = readByte();
        // Rejects end of stream (-1) and minimum code sizes of 12 or more, since 1 << 12 plus the
        // clear and end codes exceeds the 4096-entry table; capping the shift at 30 keeps it from
        // overflowing.
        if (dataSize < 0 || (1 << Math.min(dataSize, 30)) + 2 > MaxStackSize) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        // 清除编码
        clear = 1 << dataSize;
        // 终止编码
        endOfInformation = clear + 1;
        // Available 编码
        availableCode = clear + 2;
        oldCode = NullCode;
        // Example: dataSize 2 gives clear 4, end 5, first free code 6, 3-bit codes and mask 7.
        lzwInitialBitsSize = dataSize + 1;
        bitsPerPixel = lzwInitialBitsSize;
        codeMask = (1 << bitsPerPixel) - 1;
        // 初始化编码表的前缀和后缀
        for (code = 0; code < clear; code++) {
            // 由于不能以第一个像素的编码来表示，因此前缀设为0
            lzwPrefix[code] = 0;
            // 起始编码的像素索引号从0开始到2的颜色数次方
            lzwSuffix[code] = (byte) code;
        }

        // 解码
        datum = bits = count = first = top = pi = bi = 0;
        // Each pass either loads a byte, takes a code and expands it onto lzwStack, or pops one
        // pixel; top 0 means the stack is empty and a new code is needed.
        for (i = 0; i < npix;) {
            if (top == 0) {
                if (bits < bitsPerPixel) {
                    // 缓存位数不足，继续读取数据
                    if (count == 0) {
                        // 读取下一个数据块
                        count = readBlock();
                        // A zero-length block or end of stream ends decoding; unfilled pixels are
                        // zeroed after the loop.
                        if (count <= 0) {
                            break;
                        }
                        bi = 0;
                    }
                    // Each byte goes above the bits already held, so codes are taken LSB first
                    // from the low end of datum.
                    datum += (blockBuffer[bi] & 0xFF) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }
                // 获取一个实际编码码
                code = datum & codeMask;
                datum >>= bitsPerPixel;
                bits -= bitsPerPixel;
                // 无效数据
                if ((code > availableCode) || (code == endOfInformation)) {
                    break;
                }
                if (code == clear) {
                    // 重置解码器
                    bitsPerPixel = lzwInitialBitsSize;
                    codeMask = (1 << bitsPerPixel) - 1;
                    availableCode = clear + 2;
                    oldCode = NullCode; // 设置 "旧的" code 为 null
                    continue;
                }
                if (oldCode == NullCode) { // 清除后的第一个编码
                    // 输入编码	lzwSuffix中查找相应的像素编码索引值
                    lzwStack[top++] = lzwSuffix[code];
                    oldCode = code;// 记录编码
                    // first keeps this code's byte (equal to the code for root codes) for the next
                    // table entry; no entry is added for the first code after a clear.
                    first = code;
                    continue;
                }
                inCode = code;
                if (code == availableCode) { // 编码尚未在表中：重复上一串并追加首字符
                    lzwStack[top++] = (byte) first;
                    code = oldCode;
                }
                // 沿前缀链展开
                while (code > clear) {
                    lzwStack[top++] = lzwSuffix[code];
                    code = lzwPrefix[code];
                }
                first = lzwSuffix[code] & 0xff;// 获取位图索引
                // Add a new string to the string table,
                if (availableCode >= MaxStackSize) {
                    break;
                }
                lzwStack[top++] = (byte) first;// 首位数	当前编码
                // The new entry is the previous string followed by the first byte of the current
                // one.
                lzwPrefix[availableCode] = (short) oldCode;// 前缀 上一个编码
                lzwSuffix[availableCode] = (byte) first;// 后缀 首字符
                availableCode++;
                // 编码表满时增加编码位数
                if (((availableCode & codeMask) == 0) && (availableCode < MaxStackSize)) {
                    bitsPerPixel++;
                    codeMask += availableCode;
                }
                // 缓存旧的编码
                oldCode = inCode;
            }
            // Pop a pixel off the pixel stack.
            top--;
            pixelIndices[pi++] = lzwStack[top];
            i++;
        }
        // 剩余像素清零
        for (i = pi; i < npix; i++) {
            pixelIndices[i] = 0; 
        }
    }

    /**
     * Frame read/decode done.
     * 
     * @return true if anything goes wrong.
     */
    private boolean hasError() {

        // Any nonzero value counts, including the -1 set in composeFrame and decode.
        return status != STATUS_OK;
    }

    /**
     * 函数说明： 类数据初始化
     * 
     */
    private void reset() {

        status = STATUS_OK;
        frameCount = 0;
        globalColorTable = null;
        localColorTable = null;
        System.gc();
    }

    /**
     * 函数说明： 读入每个单独字节
     * 
     * @return 读取的字节
     * 
     */
    private int readByte() {

        int curByte = 0;
        try {
            // InputStream.read returns -1 at end of stream, which callers receive as a normal
            // value; an I/O exception sets a format error and yields 0.
            curByte = input.read();
        }
        catch (Exception e) {
            status = STATUS_FORMAT_ERROR;
        }
        return curByte;
    }

    /**
     * 函数说明： 块读取到缓冲区
     * 
     * @return：返回字节个数
     * 
     */
    private int readBlock() {

        // A length byte precedes each sub-block; 0 is the block terminator and -1 end of stream,
        // and both return 0 without reading. At most 255 bytes, which fits the 256-byte buffer.
        blockLength = readByte();
        int n = 0;
        if (blockLength > 0) {
            try {
                int count = 0;
                while (n < blockLength) {
                    count = input.read(blockBuffer, n, blockLength - n);
                    if (count == -1) {
                        break;
                    }
                    n += count;
                }
            }
            catch (Exception e) { 
                e.printStackTrace();
            }
            // A short block marks a format error, but the count of bytes actually read is still
            // returned.
            if (n < blockLength) {
                status = STATUS_FORMAT_ERROR;
            }
        }
        return n;
    }

    /**
     * 函数说明：读取颜色表
     * 
     * @param cols： 颜色数
     * @return：颜色表
     * 
     */
    private int[] readColorTable(int cols) {

        int ncolors = cols;
        int nbytes = 3 * ncolors;// 3个字节的颜色值
        int[] tab = null;
        byte[] c = new byte[nbytes];
        int n = 0;
        try {
            // Reads until the table is full or the stream ends; fewer than 3 * cols bytes marks a
            // format error and the method returns null.
            int count;
            while (n < nbytes && (count = input.read(c, n, nbytes - n)) > 0) {
                n += count;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (n < nbytes) {
            status = STATUS_FORMAT_ERROR;
        }
        else {
            // 256 entries keep any byte index from pixelIndices in range; slots past ncolors stay
            // 0 and so draw as transparent in composeFrame.
            tab = new int[256]; // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                // Example: bytes 0x10, 0x20, 0x30 become 0xFF102030, fully opaque.
                int r = c[j++] & 0xff;
                int g = c[j++] & 0xff;
                int b = c[j++] & 0xff;
                // RGB
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return tab;
    }

    /**
     * Main file parser. Reads GIF content blocks.
     */
    private void readContents() {

        // Read GIF file content blocks
        boolean done = false;
        // Ends at the trailer or the first error; end of stream reads -1, which hits the default
        // case and sets a format error.
        while (!(done || hasError())) {
            int code = readByte();
            switch (code) {
                case 0x2C: // image separator
                    readImage();
                    break;
                case 0x21: // extension
                    code = readByte();
                    switch (code) {
                        case 0xf9: // graphics control extension
                            readGraphicControl();
                            break;
                        case 0xff: // application extension
                            readBlock();
                            // The first sub-block holds the 11-byte application identifier and
                            // code; only the looping extension is parsed, others are skipped.
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char) blockBuffer[i];
                            }
                            if (app.equals("NETSCAPE2.0")) {
                                readNetscapeExtension();
                            }
                            else {
                                skipBlocks(); // 跳过其他应用扩展
                            }
                            break;
                        default: // 未知扩展
                            skipBlocks();
                            break;
                    }
                    break;
                case 0x3b: // terminator
                    done = true;
                    break;
                case 0: // bad byte, but keep going and see what happens
                    break;
                default:
                    status = STATUS_FORMAT_ERROR;
                    break;
            }
        }
    }

    /**
     * 函数说明： Graphics 控制扩展
     */
    private void readGraphicControl() {

        int packed;
        // Block size byte is ignored; the fixed layout read is packed byte, 2-byte delay,
        // transparent index, terminator.
        readByte(); // 字节的块长度
        packed = readByte(); // 第一个压缩字节
        // Bits 2 to 4 hold the disposal method; 0 is treated as 1, which makes the next frame
        // start from this one.
        disposalMethod = (packed & 0x1c) >> 2; // 处理方式
        if (disposalMethod == 0) {
            disposalMethod = 1;
        }
        hasTransparentIndex = (packed & 1) != 0;
        // Delay is in hundredths of a second: 5 becomes 50 ms, while 0 or 1 (0 or 10 ms) becomes
        // 70 ms.
        frameDelay = readShort() * 10; // 延迟毫秒
        if (frameDelay < 11) { // 延迟过小时默认70毫秒
            frameDelay = 70;
        }
        transparentIndex = readByte(); // 透明颜色索引
        readByte(); // 块终止
    }

    /**
     * 函数说明： Gif文件头
     */
    private void readHeader() {

        String id = "";
        // Only the three-letter signature is checked; the version characters are read but not
        // compared.
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        if (!id.startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        // 逻辑屏幕
        readLogicalScreen();
        // Negative values come from end of stream in readShort; the product check keeps width *
        // height, the canvas array length in composeFrame, within int range.
        if (width < 0 || height < 0 || (long) width * height > Integer.MAX_VALUE) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        if (hasGlobalColorTable && (!hasError())) {
            // 全局颜色表读取
            globalColorTable = readColorTable(globalColorTableSize);
            if (globalColorTable != null && backgroundIndex >= 0
                    && backgroundIndex < globalColorTable.length) {
                // Stores the background color value, not the index; saveLastFrame copies it into
                // lastBackgroundColor for disposal 2.
                lastBackgroundIndex = globalColorTable[backgroundIndex];
            }
        }
    }

    /**
     * 函数说明： GIF编码块的读取
     */
    private void readImage() {

        frameX = readShort(); // (sub)image position & size
        frameY = readShort();
        frameWidth = readShort();
        frameHeightRaw = readShort();// 图片高度
        // Negative values mean the stream ended early; the product must fit the int length of the
        // pixel buffer.
        if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeightRaw < 0
                || (long) frameWidth * frameHeightRaw > Integer.MAX_VALUE) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        int packed = readByte();
        hasLocalColorTable = (packed & 0x80) != 0; // 1 - local color table? flag
        interlaced = (packed & 0x40) != 0; // 2 - interlace flag
        // 3 - sorted table flag
        // 4-5 - reserved
        localColorTableSize = 2 << (packed & 7); // 6-8 - local color table size
        // 判断颜色表
        int save = 0;
        // Local table size is 2 << (packed & 7): 0 gives 2 colors, 7 gives 256. A local table
        // applies to this frame only, since saveLastFrame clears it.
        if (hasLocalColorTable) { // mapping required
            localColorTable = readColorTable(localColorTableSize);
            activeColorTable = localColorTable;
        }
        else {
            activeColorTable = globalColorTable;
            // With the global table and a background equal to the transparent index, the stored
            // background becomes 0, so disposal 2 clears to transparent.
            if (backgroundIndex == transparentIndex) {
                lastBackgroundIndex = 0; // set transparent background color
            }
        }
        if (activeColorTable == null) {
            status = STATUS_FORMAT_ERROR; // no color table defined
        }
        if (hasError()) {
            return;
        }
        // 透明色
        boolean replaceTransparent = hasTransparentIndex && transparentIndex >= 0
                && transparentIndex < activeColorTable.length;
        if (replaceTransparent) {
            save = activeColorTable[transparentIndex];
            activeColorTable[transparentIndex] = 0;
        }
        /** 
         *像素解码
         */
        decompressLzw();
        // Consumes the rest of the image data up to its zero-length terminator.
        skipBlocks();
        // A frame with read errors is neither counted nor drawn.
        if (hasError()) {
            return;
        }
        // GIF 文件帧数
        frameCount++;
        // 创建位图
        composeFrame();// 创建帧位图
        if (replaceTransparent) // 还原透明色
        {
            activeColorTable[transparentIndex] = save;
        }
        // 保存本帧信息
        saveLastFrame();
    }

    /**
     * 函数说明： 逻辑屏幕
     */
    private void readLogicalScreen() {

        // 屏幕宽
        width = readShort();
        // 屏幕高
        height = readShort();
        // 读取包
        int packed = readByte();
        hasGlobalColorTable = (packed & 0x80) != 0;
        // 3 last bits for color table size
        globalColorTableSize = 2 << (packed & 7);
        // Index into the global color table; readHeader turns it into a color.
        backgroundIndex = readByte();
        // 像素宽高比
        pixelAspect = readByte();
    }

    /**
     * 函数说明： Netscape循环扩展块的读取
     */
    private void readNetscapeExtension() {

        do {
            readBlock();
            // Sub-block id 1 carries a little-endian 16-bit loop count: bytes 1, 5, 0 give 5.
            // Reading continues up to the zero-length terminator.
            if (blockBuffer[0] == 1) {
                // 16位循环次数
                loopCount = (blockBuffer[1] & 0xff) | ((blockBuffer[2] & 0xff) << 8);
            }
        } while ((blockLength > 0) && !hasError());
    }

    /**
     * Reads next 16-bit value, LSB first
     */
    private int readShort() {

        // Example: bytes 0x40, 0x01 give 320; two -1 reads at end of stream give -1.
        return readByte() | (readByte() << 8);
    }

    /**
     * 函数说明： 保存此次帧数据。
     */
    private void saveLastFrame() {

        // Runs after each frame and in clear. It passes this frame's disposal, rectangle, bitmap
        // and background to the next composeFrame, then resets graphic-control values so the next
        // image needs its own extension to change them.
        lastDisposalMethod = disposalMethod;
        lastX = frameX;
        lastY = frameY;
        lastWidth = frameWidth;
        frameHeight = frameHeightRaw;
        lastBitmap = frameBitmap;
        lastBackgroundColor = lastBackgroundIndex;
        // 默认参数
        disposalMethod = 0;
        hasTransparentIndex = false;
        frameDelay = 0;
        localColorTable = null;
    }

    /**
     * 函数说明：跳过数据块
     */
    private void skipBlocks() {

        // Reads and discards sub-blocks until a zero-length one, end of stream or an error.
        do {
            readBlock();
        } while ((blockLength > 0) && !hasError());
    }
}
