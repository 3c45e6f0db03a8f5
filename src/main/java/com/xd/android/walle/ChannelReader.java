/*
 * Reads the channel string from an APK without unpacking it. findCentralDirOffset scans the file
 * tail for the ZIP end-of-central-directory record. readPayload checks the APK Signing Block that
 * sits just before the central directory and walks its id-value pairs. get parses the matching
 * value as a JSON object of strings. Any step that finds nothing makes get return null, and read
 * returns little-endian buffers because both formats store numbers that way.
 */
package com.xd.android.walle;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 从APK签名块（APK Signing Block）读取walle写入的渠道信息.
 */
public class ChannelReader {

    private static final int EOCD_SIG = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";

    /**
     * 没有签名块、没有渠道或读取失败时返回null
     */
    public static ChannelInfo get(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            String json = readPayload(file);
            if (json == null) {
                return null;
            }
            // A payload that is not valid JSON raises a Jackson exception; that exception is an
            // IOException, so get returns null.
            Map<String, String> map = new ObjectMapper().readValue(json, new TypeReference<Map<String, String>>() {
            });
            String channel = map.get(CHANNEL_KEY);
            return channel == null ? null : new ChannelInfo(channel);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readPayload(RandomAccessFile file) throws IOException {
        long cdOffset = findCentralDirOffset(file);
        // At least 32 bytes must come before the central directory: the block's 8-byte leading
        // size field plus its 24-byte footer.
        if (cdOffset < 32) {
            return null;
        }
        // 签名块尾部：块大小(uint64) + magic(16字节)
        ByteBuffer footer = read(file, cdOffset - 24, 24);
        long blockSize = footer.getLong(0);
        // blockSize counts everything after the leading size field, so it must be at least the
        // 24-byte footer. The block starts at cdOffset - blockSize - 8, and that start must not be
        // negative.
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI
                || blockSize < 24 || blockSize > cdOffset - 8) {
            return null;
        }
        // 键值对位于开头的块大小(uint64)之后、尾部24字节之前
        ByteBuffer pairs = read(file, cdOffset - blockSize, (int) (blockSize - 24));
        // Each pair needs an 8-byte length plus a 4-byte id. len counts the id and the value, so
        // len 20 means a 16-byte value.
        while (pairs.remaining() >= 12) {
            long len = pairs.getLong();
            if (len < 4 || len > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[(int) (len - 4)];
                pairs.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            // A pair with another id is skipped by moving past its value.
            pairs.position(pairs.position() + (int) (len - 4));
        }
        return null;
    }

    /**
     * 从文件尾部向前查找End of Central Directory，返回中央目录偏移，找不到为-1
     */
    private static long findCentralDirOffset(RandomAccessFile file) throws IOException {
        long fileSize = file.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return -1;
        }
        // The record is 22 bytes plus a comment of up to 0xffff bytes, so only that much of the
        // tail can hold it.
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = read(file, fileSize - tailSize, tailSize);
        // Comment lengths are tried from 0 upward, which moves the candidate position back from
        // the end. A match also needs the record's comment-length field to equal the bytes that
        // follow it, which rejects signature bytes that happen to lie inside a comment.
        for (int commentLength = 0; commentLength <= tailSize - EOCD_MIN_SIZE; commentLength++) {
            int pos = tailSize - EOCD_MIN_SIZE - commentLength;
            if (tail.getInt(pos) == EOCD_SIG && (tail.getShort(pos + 20) & 0xffff) == commentLength) {
                // The offset is stored as 32 bits and masked here so it reads as unsigned.
                return tail.getInt(pos + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
