#!/usr/bin/env python3
"""Writes the placeholder images under src/main/res: one solid shape each, a short ASCII word
on icons that carry no text of their own (3x5 pixel font). Python stdlib only.
Run from anywhere: python3 tools/make_placeholders.py"""
import os
import struct
import zlib

RES = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'res')

# 3x5 font: one octal digit per row, bit 4 = left column
FONT = {
    '0': '75557', '1': '26227', '2': '71747', '3': '71717', '4': '55711', '5': '74717',
    '6': '74757', '7': '71122', '8': '75757', '9': '75717', 'A': '25755', 'B': '65656',
    'C': '34443', 'D': '65556', 'E': '74647', 'F': '74644', 'G': '34553', 'H': '55755',
    'I': '72227', 'J': '11152', 'K': '55655', 'L': '44447', 'M': '57755', 'N': '65555',
    'O': '25552', 'P': '65644', 'Q': '25563', 'R': '65655', 'S': '34216', 'T': '72222',
    'U': '55557', 'V': '55552', 'W': '55775', 'X': '55255', 'Y': '55222', 'Z': '71247',
    ':': '02020', '.': '00002', '<': '12421', '>': '42124', '+': '02720', '|': '22222',
    '*': '05250', '/': '11244', '$': '36236', '-': '00700', '=': '07070', ' ': '00000',
}

# folder name width height shape colour [word]; shape: r rect, o rounded, c circle;
# colour RRGGBB or AARRGGBB; g = GIF in mipmap
SPEC = """
d head_defaut 96 96 c B0B0B0
d icon_banner_default 96 64 r D6D6D6
d home_1_no 48 48 o 9E9E9E 1
d home_1_yes 48 48 o FF4D6D 1
d home_2_no 48 48 o 9E9E9E 2
d home_2_yes 48 48 o FF4D6D 2
d home_3_no 48 48 o 9E9E9E 3
d home_3_yes 48 48 o FF4D6D 3
d home_4_no 48 48 o 9E9E9E 4
d home_4_yes 48 48 o FF4D6D 4
d icon_back_vip 96 12 o CC7E57C2
d icon_back_svip 96 12 o CCFFA000
d icon_boy_blue 32 32 c 2196F3 M
d icon_girl_fen 32 32 c F06292 F
d icon_down_3 96 96 c FF9800 3
d icon_down_2 96 96 c FF9800 2
d icon_down_1 96 96 c FF9800 1
d icon_guanzhu_play 48 48 c FF4D6D +
d icon_guanzhu_yes 48 48 c 4CAF50 OK
d icon_heart_cyan 48 48 c 00BCD4
d icon_heart_pink 48 48 c F48FB1
d icon_heart_red 48 48 c F44336
d icon_heart_yellow 48 48 c FFEB3B
d icon_live_gz 48 48 c FF4D6D +
d icon_live_gz_yes 48 48 c 9E9E9E OK
d icon_live_pk 64 48 o E91E63 PK
d icon_pking 64 48 o 9C27B0 PK..
d icon_mark_1 40 40 c FFC107 1
d icon_mark_2 40 40 c B0BEC5 2
d icon_mark_3 40 40 c BF8040 3
d icon_more_type 96 96 r 424242 PAUSE
d icon_music_more 48 48 c 757575 ...
d icon_one_index1_no 48 48 o BDBDBD 1
d icon_one_index1_yes 48 48 o FF4D6D 1
d icon_one_index2_no 48 48 o BDBDBD 2
d icon_one_index2_yes 48 48 o FF4D6D 2
d icon_one_index3_no 48 48 o BDBDBD 3
d icon_one_index3_yes 48 48 o FF4D6D 3
d icon_pause 96 96 c 99000000 ||
d icon_pl_heart_no 32 32 c BDBDBD
d icon_pl_heart_yes 32 32 c F44336
d icon_return 48 48 c 757575 <
d icon_screen_16_9 48 48 o 607D8B 16:9
d icon_screen_1_1 48 48 o 607D8B 1:1
d icon_screen_4_3 48 48 o 607D8B 4:3
d icon_super_vip 116 36 o FFA000 SVIP
d icon_vip 32 32 o FF7043 VIP
d icon_weixin 48 48 o 07C160 WX
d icon_zfb 48 48 o 1677FF ZFB
d login_hide 48 48 o 9E9E9E HIDE
d login_show 48 48 o FF4D6D SHOW
d delete_last_part_n 64 64 c 616161 DEL
d delete_last_part_p 64 64 c 212121 DEL
d record_confirm_n 64 64 c 4CAF50 OK
d record_confirm_p 64 64 c 2E7D32 OK
d torch_close_n 64 64 c 616161 OFF
d torch_close_p 64 64 c 212121 OFF
d torch_open_n 64 64 c FFC107 ON
d torch_open_p 64 64 c FF8F00 ON
d ugc_confirm_disable 64 64 c CFCFCF OK
d ugc_delete_last_part_disable 64 64 c CFCFCF DEL
d ugc_torch_disable 64 64 c CFCFCF OFF
d shap_coin_normal 48 32 o F2F2F2
d shap_coin_select 48 32 o FFD6DE
d shap_msg_back 48 32 o 66000000
d yd_dot_on 64 6 r FF4D6D
d yd_dot_off 64 6 r DDDDDD
d bg_item_gift_selected 48 48 o 40FF4D6D
d gift_btn_select 96 40 o FF4D6D
d gift_lian 40 16 o FF7043 COMBO
d gift_luck 40 16 o FFC107 LUCK
d gift_action 40 16 o E91E63 EVENT
d icon_close 48 48 c 9E9E9E X
d icon_pk_win 96 40 o FFC107 WIN
d icon_vs 48 24 o E91E63 VS
m ic_launcher 96 96 o FF4D6D LIVE
m icon_back_mine 96 48 r 78909C
m icon_fans_add 64 32 o FF4D6D +
m icon_fans_yes 64 32 o 9E9E9E <>
m icon_has_guanzhu 64 32 o BDBDBD OK
m icon_normal_live 48 24 o 4CAF50 LIVE
m icon_password_live 48 24 o 3F51B5 PWD
m icon_ticket_live 48 24 o FF9800 PAY
m icon_time_live 48 24 o 009688 TIME
m icon_type_nomal 48 24 o 66BB6A LIVE
m icon_type_password 48 24 o 5C6BC0 PWD
m icon_type_ticket 48 24 o FFA726 PAY
m icon_type_time 48 24 o 26A69A TIME
m icon_r_a_l_back 54 96 r 3A1C71
m icon_search_hot 40 20 o F44336 HOT
m icon_search_new 40 20 o 4CAF50 NEW
m icon_shoucang_play_no 64 64 c EEEEEE *
m icon_shoucang_play_yes 64 64 c FFC107 *
m icon_zan_play_no 64 64 c EEEEEE LIKE
m icon_zan_play_yes 64 64 c F44336 LIKE
m icon_yd_img_1 54 96 r 5C6BC0 1
m icon_yd_img_2 54 96 r 26A69A 2
m icon_yd_img_3 54 96 r EF6C00 3
m icon_yd_txt_1 96 32 o FFFFFF P1
m icon_yd_txt_2 96 32 o FFFFFF P2
m icon_yd_txt_3 96 32 o FF4D6D START
g icon_living 48 24 r F44336 LIVE
g icon_pk 48 24 r 9C27B0 PK
g icon_xuanfukuang 64 64 r FFB300 COIN
"""


def hue(i, n, sat=0.6, val=0.85):
    # colour i of n spread round the colour wheel, as RRGGBB
    h = 6.0 * i / n
    c = val * sat
    x = c * (1 - abs(h % 2 - 1))
    r, g, b = [(c, x, 0), (x, c, 0), (0, c, x), (0, x, c), (x, 0, c), (c, 0, x)][int(h) % 6]
    m = val - c
    return '%02X%02X%02X' % tuple(int((v + m) * 255) for v in (r, g, b))


def spec_lines():
    for line in SPEC.strip().splitlines():
        yield line.split()
    # level badges, one hue per level
    for i in range(1, 21):
        yield ['d', 'icon_live_v%d' % i, '40', '20', 'o', hue(i, 24, 0.7, 0.8), 'V%d' % i]
        yield ['m', 'icon_v%d' % i, '40', '20', 'o', hue(i, 24, 0.9, 0.95), 'V%d' % i]
    for i in range(1, 11):
        yield ['m', 'icon_m%d' % i, '40', '20', 'o', hue(i, 12, 0.5, 0.7), 'M%d' % i]
        yield ['m', 'icon_anchor_%d' % i, '40', '20', 'o', hue(i + 6, 12, 0.8, 0.6), 'A%d' % i]


def argb(hexstr):
    v = int(hexstr, 16)
    a = (v >> 24) & 255 if len(hexstr) == 8 else 255
    return (v >> 16) & 255, (v >> 8) & 255, v & 255, a


def render(w, h, shape, word):
    """Index map: 0 outside the shape, 1 shape, 2 word."""
    px = [[0] * w for _ in range(h)]
    rad = min(w, h) // 4 if shape == 'o' else 0
    for y in range(h):
        for x in range(w):
            if shape == 'c':
                dx, dy = (x + 0.5 - w / 2) / (w / 2), (y + 0.5 - h / 2) / (h / 2)
                inside = dx * dx + dy * dy <= 1
            elif rad:
                cx = min(max(x + 0.5, rad), w - rad)
                cy = min(max(y + 0.5, rad), h - rad)
                inside = (x + 0.5 - cx) ** 2 + (y + 0.5 - cy) ** 2 <= rad * rad
            else:
                inside = True
            px[y][x] = 1 if inside else 0
    if word:
        inner = 0.7 if shape == 'c' else 0.85
        s = int(min(w * inner / (4 * len(word) - 1), h * 0.7 / 5))
        s = max(s, 1)
        tw, th = (4 * len(word) - 1) * s, 5 * s
        ox, oy = (w - tw) // 2, (h - th) // 2
        for n, ch in enumerate(word):
            rows = FONT[ch]
            for ry in range(5):
                bits = int(rows[ry])
                for rx in range(3):
                    if bits & (4 >> rx):
                        for yy in range(s):
                            for xx in range(s):
                                X, Y = ox + (4 * n + rx) * s + xx, oy + ry * s + yy
                                if 0 <= X < w and 0 <= Y < h:
                                    px[Y][X] = 2
    return px


def text_colour(rgba):
    r, g, b, a = rgba
    lum = (0.299 * r + 0.587 * g + 0.114 * b) / 255
    return (255, 255, 255, 255) if lum < 0.6 or a < 128 else (33, 33, 33, 255)


def png(path, px, fill):
    palette = [(0, 0, 0, 0), fill, text_colour(fill)]
    raw = b''.join(b'\0' + bytes(c for i in row for c in palette[i]) for row in px)

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    h, w = len(px), len(px[0])
    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def lzw(indices, min_size):
    clear, eoi = 1 << min_size, (1 << min_size) + 1
    size, nxt = min_size + 1, eoi + 1
    table = {(i,): i for i in range(clear)}
    out, acc, nbits = bytearray(), 0, 0

    def emit(code):
        nonlocal acc, nbits
        acc |= code << nbits
        nbits += size
        while nbits >= 8:
            out.append(acc & 255)
            acc >>= 8
            nbits -= 8
    emit(clear)
    w = (indices[0],)
    for k in indices[1:]:
        if w + (k,) in table:
            w = w + (k,)
            continue
        emit(table[w])
        if nxt < 4096:
            table[w + (k,)] = nxt
            nxt += 1
            if nxt > (1 << size) and size < 12:
                size += 1
        w = (k,)
    emit(table[w])
    emit(eoi)
    if nbits:
        out.append(acc & 255)
    return bytes(out)


def gif(path, px, fill):
    h, w = len(px), len(px[0])
    pal = [fill[:3], text_colour(fill)[:3], (0, 0, 0), (0, 0, 0)]
    data = lzw([max(i, 1) - 1 for row in px for i in row], 2)
    blocks = b''.join(bytes([len(data[i:i + 255])]) + data[i:i + 255] for i in range(0, len(data), 255))
    with open(path, 'wb') as f:
        f.write(b'GIF89a' + struct.pack('<HHBBB', w, h, 0x81, 0, 0) + bytes(c for p in pal for c in p)
                + b',' + struct.pack('<HHHHB', 0, 0, w, h, 0) + b'\x02' + blocks + b'\0;')


def main():
    for kind, name, w, h, shape, colour, *word in spec_lines():
        folder = os.path.join(RES, 'drawable-xhdpi' if kind == 'd' else 'mipmap-xhdpi')
        os.makedirs(folder, exist_ok=True)
        px = render(int(w), int(h), shape, word[0] if word else '')
        if kind == 'g':
            gif(os.path.join(folder, name + '.gif'), px, argb(colour))
        else:
            png(os.path.join(folder, name + '.png'), px, argb(colour))


if __name__ == '__main__':
    main()
