/*
 * Part of the stand-in for the LinkWil EasyCam SDK (com.linkwil.easycamsdk, a vendor AAR not in any
 * registry): the media a stand-in camera sends. Video is a real H.264 Baseline stream in Annex B
 * form, 256x144, made of uncompressed (I_PCM) key frames that show the camera's clock as a bar
 * moving one step a second, and all-skip P frames in between; audio is 16-bit mono PCM at 8 kHz.
 */
package com.linkwil.easycamsdk;

import java.io.ByteArrayOutputStream;

final class StandInMedia {

    static final int WIDTH = 256;
    static final int HEIGHT = 144;
    static final int FRAME_RATE = 15;
    static final int AUDIO_SAMPLE_RATE = 8000;
    /** 40 ms of audio: 320 samples of 2 bytes. */
    static final int AUDIO_CHUNK_BYTES = 640;

    private static final int MB_COLUMNS = WIDTH / 16;
    private static final int MB_ROWS = HEIGHT / 16;
    /** log2_max_frame_num_minus4 = 0: frame_num counts modulo 16. */
    private static final int MAX_FRAME_NUM = 16;

    private StandInMedia() {
    }

    /**
     * A key frame (SPS, PPS and an IDR slice) for the given second of the camera's clock.
     */
    static byte[] keyFrame(long second, int idrPicId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeNal(out, 0x67, sps());
        writeNal(out, 0x68, pps());
        writeNal(out, 0x65, idrSlice(second, idrPicId));
        return out.toByteArray();
    }

    /**
     * A P frame that repeats the previous picture; frameIndex counts frames since the key frame.
     */
    static byte[] repeatFrame(int frameIndex) {
        BitWriter w = new BitWriter();
        w.ue(0);                                  // first_mb_in_slice
        w.ue(5);                                  // slice_type: P, all slices
        w.ue(0);                                  // pic_parameter_set_id
        w.bits(frameIndex % MAX_FRAME_NUM, 4);    // frame_num
        w.bit(0);                                 // num_ref_idx_active_override_flag
        w.bit(0);                                 // ref_pic_list_modification_flag_l0
        w.bit(0);                                 // adaptive_ref_pic_marking_mode_flag
        w.se(0);                                  // slice_qp_delta
        w.ue(1);                                  // disable_deblocking_filter_idc
        w.ue(MB_COLUMNS * MB_ROWS);               // mb_skip_run: every macroblock
        w.trailingBits();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeNal(out, 0x41, w.toByteArray());
        return out.toByteArray();
    }

    /**
     * 40 ms of a quiet 400 Hz tone, starting at the given sample of the stream.
     */
    static byte[] audioChunk(long firstSample) {
        byte[] pcm = new byte[AUDIO_CHUNK_BYTES];
        for (int i = 0; i < AUDIO_CHUNK_BYTES / 2; i++) {
            double t = (firstSample + i) / (double) AUDIO_SAMPLE_RATE;
            short v = (short) Math.round(400 * Math.sin(2 * Math.PI * 400 * t));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        return pcm;
    }

    private static byte[] sps() {
        BitWriter w = new BitWriter();
        w.bits(66, 8);              // profile_idc: Baseline
        w.bits(0xC0, 8);            // constraint_set0_flag, constraint_set1_flag
        w.bits(30, 8);              // level_idc 3.0
        w.ue(0);                    // seq_parameter_set_id
        w.ue(0);                    // log2_max_frame_num_minus4
        w.ue(2);                    // pic_order_cnt_type: output order is decoding order
        w.ue(1);                    // max_num_ref_frames
        w.bit(0);                   // gaps_in_frame_num_value_allowed_flag
        w.ue(MB_COLUMNS - 1);       // pic_width_in_mbs_minus1
        w.ue(MB_ROWS - 1);          // pic_height_in_map_units_minus1
        w.bit(1);                   // frame_mbs_only_flag
        w.bit(1);                   // direct_8x8_inference_flag
        w.bit(0);                   // frame_cropping_flag
        w.bit(0);                   // vui_parameters_present_flag
        w.trailingBits();
        return w.toByteArray();
    }

    private static byte[] pps() {
        BitWriter w = new BitWriter();
        w.ue(0);                    // pic_parameter_set_id
        w.ue(0);                    // seq_parameter_set_id
        w.bit(0);                   // entropy_coding_mode_flag: CAVLC
        w.bit(0);                   // bottom_field_pic_order_in_frame_present_flag
        w.ue(0);                    // num_slice_groups_minus1
        w.ue(0);                    // num_ref_idx_l0_default_active_minus1
        w.ue(0);                    // num_ref_idx_l1_default_active_minus1
        w.bit(0);                   // weighted_pred_flag
        w.bits(0, 2);               // weighted_bipred_idc
        w.se(0);                    // pic_init_qp_minus26
        w.se(0);                    // pic_init_qs_minus26
        w.se(0);                    // chroma_qp_index_offset
        w.bit(1);                   // deblocking_filter_control_present_flag
        w.bit(0);                   // constrained_intra_pred_flag
        w.bit(0);                   // redundant_pic_cnt_present_flag
        w.trailingBits();
        return w.toByteArray();
    }

    private static byte[] idrSlice(long second, int idrPicId) {
        BitWriter w = new BitWriter();
        w.ue(0);                    // first_mb_in_slice
        w.ue(7);                    // slice_type: I, all slices
        w.ue(0);                    // pic_parameter_set_id
        w.bits(0, 4);               // frame_num
        w.ue(idrPicId & 1);         // idr_pic_id: differs between neighbouring IDR pictures
        w.bit(0);                   // no_output_of_prior_pics_flag
        w.bit(0);                   // long_term_reference_flag
        w.se(0);                    // slice_qp_delta
        w.ue(1);                    // disable_deblocking_filter_idc
        int barColumn = (int) (second % MB_COLUMNS);
        for (int row = 0; row < MB_ROWS; row++) {
            for (int column = 0; column < MB_COLUMNS; column++) {
                w.ue(25);           // mb_type: I_PCM
                w.align();          // pcm_alignment_zero_bit
                boolean bar = column == barColumn;
                int y = bar ? 210 : 60 + row * 8;
                int cb = bar ? 128 : 150;
                int cr = bar ? 128 : 110;
                for (int i = 0; i < 256; i++) {
                    w.bits(y, 8);
                }
                for (int i = 0; i < 64; i++) {
                    w.bits(cb, 8);
                }
                for (int i = 0; i < 64; i++) {
                    w.bits(cr, 8);
                }
            }
        }
        w.trailingBits();
        return w.toByteArray();
    }

    /**
     * Start code, NAL header, then the payload with emulation prevention bytes.
     */
    private static void writeNal(ByteArrayOutputStream out, int header, byte[] rbsp) {
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            int v = b & 0xFF;
            if (zeros >= 2 && v <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
    }

    private static final class BitWriter {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        void bit(int b) {
            current = (current << 1) | (b & 1);
            if (++count == 8) {
                out.write(current);
                current = 0;
                count = 0;
            }
        }

        void bits(int value, int n) {
            for (int i = n - 1; i >= 0; i--) {
                bit(value >> i);
            }
        }

        /** Exp-Golomb code of an unsigned value. */
        void ue(int value) {
            int v = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(v);
            bits(0, length - 1);
            bits(v, length);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void align() {
            while (count != 0) {
                bit(0);
            }
        }

        void trailingBits() {
            bit(1);
            align();
        }

        byte[] toByteArray() {
            return out.toByteArray();
        }
    }
}
