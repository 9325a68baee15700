/*
 * Checks byte arrays for well-formed UTF-8, in one pass or across chunks. validateRange skips
 * leading ASCII and passes the rest to validate, which checks each multi-byte sequence and rejects
 * bad continuation bytes, overlong forms and surrogates. The result is 0 for complete valid input
 * and -1 for malformed input. Any other value packs an incomplete trailing sequence, which
 * checkPartial takes back with the next chunk to finish that sequence before validating the rest.
 */
package unnamed;

public final class Utf8Validator {
    /**
     * Called only when 0 to 2 bytes follow a lead byte at buf[from - 1], so the default branch
     * cannot be reached.
     */
    private static int partialTail(byte[] buf, int from, int end) {
        // 获取起始字节（前一个字节）
        final byte b1 = buf[from - 1];
        // 根据剩余未检查的字节数选择验证逻辑
        switch (end - from) {
            case 0:
                return truncated(b1);
            case 1:
                return twoByteSequence(b1, buf[from]);
            case 2:
                return threeByteSequence(b1, buf[from], buf[from + 1]);
            default:
                throw new AssertionError(); // 不应到达此情况
        }
    }

    private static int validate(byte[] buf, int from, int end) {
        // 遍历缓冲区直到末尾
        while (from < end) {
            // 读取当前字节并递增索引
            byte b = buf[from++];

            // 仅处理非ASCII字节（最高位为1）
            if (b < 0) {
                // 检查是否为双字节序列（110xxxxx 10xxxxxx）
                if (b < -32) { // 检测110开头的字节
                    // 处理序列截断情况
                    if (from >= end) return b;
                    // 验证是否为有效的双字节起始字节且后续字节有效
                    if (b >= -62 && buf[from++] <= -65) continue;
                    return -1;
                }
                // 检查是否为三字节序列（1110xxxx 10xxxxxx 10xxxxxx）
                else if (b < -16) { // 检测1110开头的字节
                    // 处理序列截断情况
                    if (from >= end - 1) return partialTail(buf, from, end);
                    // 验证第二个字节
                    final byte b2 = buf[from++];
                    if (b2 <= -65 &&
                            // 排除超长编码（小于0x800）
                            !(b == -32 && b2 < -96) &&
                            // 排除代理对范围（0xD800-0xDFFF）
                            !(b == -19 && b2 >= -96) &&
                            // 验证第三个字节
                            buf[from++] <= -65) continue;
                    return -1;
                }
                // 处理四字节序列（11110xxx 10xxxxxx 10xxxxxx 10xxxxxx）
                else {
                    // 处理序列截断情况
                    if (from >= end - 2) return partialTail(buf, from, end);
                    // 验证第二个字节
                    final int leadByte = b;
                    byte b2 = buf[from++];
                    if (b2 > -65) return -1;
                    // 进一步验证是否为超长编码
                    int b3 = (leadByte << 28) + b2 + 112;
                    if (b3 >> 30 != 0) return -1;
                    // 验证第三个字节
                    if (buf[from++] > -65) return -1;
                    // 验证第四个字节
                    if (buf[from++] > -65) return -1;
                }
            }
        }
        // 所有字节验证通过
        return 0;
    }

    /**
     * A lone lead byte above -12 (0xF4) can never start a valid sequence, so it fails at once.
     * Otherwise the lead byte itself becomes the pending state.
     */
    private static int truncated(int b1) {
        // 处理序列截断错误（如1110xxxx后缺少数据）
        return b1 > -12 ? -1 : b1;
    }

    /**
     * Packs the lead byte into the low byte and the second byte above it, XORed against the
     * sign-extended lead. For 0xE1, 0x80 the state is 0x00007FE1, and ~(u >> 8) recovers 0x80.
     */
    private static int twoByteSequence(int b1, int b2) {
        // 验证双字节序列：确保首字节在合法范围内，且后续字节为有效的10xxxxxx格式
        return b1 > -12 | b2 > -65 ? -1 : b1 ^ b2 << 8;
    }

    /**
     * u is 0 or a state returned by an earlier call on the preceding chunk. A lead-only state has
     * all ones above bit 7, so ~(u >> 8) yields 0, which means no second byte is stored; a stored
     * continuation byte is never 0.
     */
    public static int checkPartial(int u, byte[] buf, int pos, int limit) {
        // 条件1：若u为0，直接验证缓冲区内的数据
        if (u == 0) {
            return validateRange(buf, pos, limit);
        }

        // 条件2：若pos>=limit，直接返回状态u，表示需要等待更多字节
        if (pos >= limit) {
            return u;
        }

        // 提取状态u的首字节（最低位字节）
        byte state = (byte) u;

        // 条件3：处理双字节序列（state < -32）
        if (state < -32) {
            // 检查首字节是否有效（必须为110xxxxx）
            if (state < -62) return -1;
            // 检查第二个字节是否有效（必须为10xxxxxx）
            else if (buf[pos++] > -65) return -1;

            // 条件4：处理三字节序列（-32 <= state < -16）
        } else if (state < -16) {
            // 提取状态u的次字节（第二个字节）
            byte b2 = (byte) ~(u >> 8);

            // 子条件4a：若次字节未被存储
            if (b2 == 0) {
                b2 = buf[pos++];
                if (pos >= limit) return twoByteSequence(state, b2);
            }

            // 验证次字节是否有效（必须为10xxxxxx）
            if (b2 > -65 ||
                    // 排除超长编码（小于0x800）
                    state == -32 && b2 < -96 ||
                    // 排除代理对范围（0xD800-0xDFFF）
                    state == -19 && b2 >= -96) return -1;

            // 验证第三个字节是否有效（必须为10xxxxxx）
            else if (buf[pos++] > -65) return -1;

            // 条件5：处理四字节序列（state >= -16）
        } else {
            // 提取状态u的次字节（第二个字节）
            byte b2 = (byte) ~(u >> 8);
            byte b3 = 0;

            // 子条件5a：若次字节未被存储
            if (b2 == 0) {
                b2 = buf[pos++];
                if (pos >= limit) return twoByteSequence(state, b2);
            }
            // 子条件5b：次字节已存储时，取出第三字节
            else b3 = (byte) (u >> 16);

            // 若第三字节未被存储
            if (b3 == 0) {
                // A zero b3 means the third byte has not been stored, since a stored continuation
                // byte is never 0.
                b3 = buf[pos++];
                if (pos >= limit) return threeByteSequence(state, b2, b3);
            }

            // 验证第二个字节是否有效
            if (b2 > -65 ||
                    // 排除超长编码（通过位运算检测前导零）
                    (state << 28) + b2 + 112 >> 30 != 0 ||
                    // 验证第三个字节是否有效（必须为10xxxxxx）
                    b3 > -65) return -1;

            // 验证第四个字节是否有效（必须为10xxxxxx）
            else if (buf[pos++] > -65) return -1;
        }

        // 最终验证剩余数据是否合法
        return validateRange(buf, pos, limit);
    }

    public static boolean isValid(byte[] buf) {
        return isValidRange(buf, 0, buf.length);
    }

    public static boolean isValidRange(byte[] buf, int l, int r) {
        return validateRange(buf, l, r) == 0;
    }

    public static int validateRange(byte[] buf, int l, int r) {
        // 跳过ASCII字节
        while (l < r && buf[l] >= 0) ++l;
        // 验证非ASCII字节序列
        return l >= r ? 0 : validate(buf, l, r);
    }

    /**
     * Like twoByteSequence, with the third byte added at bits 16 to 23, which checkPartial reads
     * back as (byte) (u >> 16).
     */
    private static int threeByteSequence(int b1, int b2, int b3) {
        // 验证三字节序列：确保所有字节在合法范围内
        return b1 > -12 | b2 > -65 | b3 > -65 ? -1 : b1 ^ b2 << 8 ^ b3 << 16;
    }
}
