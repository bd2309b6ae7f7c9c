#!/usr/bin/env python3
# Writes the junction zoom-view map data in its plainest working form (read by ZoomView/ZoomViewMgr):
#   mapdata/resource/displayreshigh.bin  pattern images "P<code>_D"/"P<code>_N" and vertices "P<code>_V", codes 1..26
#   mapdata/cross/cross_848.db           IEG images "J0001", "J0002" (group "J"), 3 turns each (link order 0..2)
# All numbers little-endian; names EUC-KR, zero padded. Images are 320x480 PNGs.
import os, struct, zlib

def png(w, h, road, ground):
    rows = b''
    for y in range(h):
        rows += b'\x00' + b''.join(bytes(road if 120 <= x < 200 else ground) for x in range(w))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))

def vertices(pts):
    return struct.pack('<i', len(pts)) + b''.join(struct.pack('<ii', x, y) for x, y in pts)

def name(s, n):
    return s.encode('euc-kr').ljust(n, b'\0')

DAY = png(320, 480, (90, 90, 90), (200, 220, 190))
NIGHT = png(320, 480, (60, 60, 80), (20, 30, 50))
# 차가 지나는 길: 앞쪽 절반이 교차로(가운데 점)까지
TURNS = [[(160, 440), (160, 350), (160, 240), (100, 200), (20, 160)],    # 좌회전
         [(160, 440), (160, 350), (160, 240), (160, 120), (160, 10)],    # 직진
         [(160, 440), (160, 350), (160, 240), (220, 200), (300, 160)]]   # 우회전

def write_res(path):
    blobs = {'D': DAY, 'N': NIGHT}
    units, data = [], b''
    offs = {}
    codes = range(1, 27)
    for k in ('D', 'N'):
        offs[k] = len(data); data += blobs[k]
    for i, t in enumerate(TURNS):
        offs[i] = len(data); data += vertices(t)
    for c in codes:
        units.append(('P%d_D' % c, offs['D'], len(DAY)))
        units.append(('P%d_N' % c, offs['N'], len(NIGHT)))
        v = vertices(TURNS[c % 3])
        units.append(('P%d_V' % c, offs[c % 3], len(v)))
    base = 10 + 264 * len(units)
    out = b'DRES' + struct.pack('<hhh', 1, len(units), 0)
    for n, o, s in units:
        out += name(n, 256) + struct.pack('<ii', base + o, s)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'wb').write(out + data)

def ieg(turns):
    # header 16: version 1300, resolution 3, guide start/end, night offset 0 (= no night table), road count
    hdr = struct.pack('<hhhhii', 1300, 3, 0, 0, 0, len(turns))
    table_len = 4 * len(turns)
    blocks, offsets = b'', []
    for t in turns:
        offsets.append(16 + table_len + len(blocks))
        blocks += struct.pack('<ii', len(DAY), 0) + DAY + vertices(t)
    return hdr + b''.join(struct.pack('<i', o) for o in offsets) + blocks

def write_cross(path):
    images = [('J0001', ieg(TURNS)), ('J0002', ieg(TURNS[::-1]))]
    head = struct.pack('<i', 2) + name('20260101', 20) + name('1.0', 20) + b'\0' * 56   # 2D DB: no drm block
    ds_info = 100 + 16
    ds_data = ds_info + 28 * 1
    ieg_data = ds_data + 28 * len(images)
    out = head + struct.pack('<iiii', len(images), ds_info, ds_data, ieg_data)
    out += name('J', 20) + struct.pack('<ii', 0, len(images))
    pad = b'\0' * 4   # 첫 IEG가 IEG 영역의 0번에 오지 않게 (DS 0은 "없음")
    pos, blob = len(pad), pad
    for n, b in images:
        out += name(n, 20) + struct.pack('<ii', pos, len(b))
        pos += len(b); blob += b
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'wb').write(out + blob)

here = os.path.dirname(os.path.abspath(__file__))
write_res(os.path.join(here, 'mapdata', 'resource', 'displayreshigh.bin'))
write_cross(os.path.join(here, 'mapdata', 'cross', 'cross_848.db'))
