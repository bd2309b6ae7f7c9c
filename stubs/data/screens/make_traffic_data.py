#!/usr/bin/env python3
"""Writes the traffic data files the traffic screens read, and the address versions the system info screen reads, in
their plainest working form, under mapdata/ here
(the tests copy them into the map data folder):
  mrdata/holiday.bin    first year, year count, (offset, count) per year, then (month, day) bytes; little-endian
                        unsigned shorts (ActyTrafficShInfo reads the stat years, HolidayManager the holidays)
  darc/tpegmbcdata.bin  160-byte EUC-KR road records: 4-byte index, area, road type, road name (50 each), 6-byte
                        summary-map id (TrafficRoadList)
  darc/tpegmbcmap.bin   a packed table of shapefiles "<id>_<n>.SHP/.SHX/.DBF" per summary-map id: 10-byte header
                        (4-byte id, version, count, compressed), 136-byte entries (128-byte name, start, size)
                        (TrafficShInfoLoader); _0 polygons with the zoom settings (drawn last, so no land: the view's
                        grid is the ground), _1 road arcs with SECTION_ID, _2 interchange points (TrafficShInfo)
  searchdb/addr/addr_NN.dat one per region code NN (VersionInfo.getAddrVersionInfo): 4 bytes, then the date and the
                        version, 20 bytes each (ReadAddrHeader)
  mrdata/mrmanage.bin   the map count (MappId, ManagerMapId): rank count (2 bytes), the map count 2 bytes at
                        2 + 488 + 8 * (rank count - 1)
  mrdata/trfidx_tpeg2.bin per map id a 4-byte offset, then per link of the map 16 bytes: its traffic block forward
                        (4), 4 unused, backward (4), 4 unused; block index * 1024 + item, -10 none. Map 1 holds the links
                        the route-search stand-in (stubs/jni/tconnector.c place_link) numbers by the 100 m cell of their
                        middle; the cells within 200 m of incident 0 of the traffic server (stubs/data/engine/
                        traffic_incident.txt, 강남역) lie on highway item 2 of its speeds (traffic_speed.txt), which carries it"""
import os, struct

HERE = os.path.dirname(os.path.abspath(__file__))
FIRST_YEAR, YEARS = 2020, 12
FIXED_HOLIDAYS = [(1, 1), (3, 1), (5, 5), (6, 6), (8, 15), (10, 3), (10, 9), (12, 25)]
# area, road type, road name, summary-map id, interchanges along the road
ROADS = [
    ("수도권", "고속도로", "경부고속도로", "S00101", ["서울TG", "판교JC", "신갈JC", "오산IC"]),
    ("수도권", "고속도로", "서해안고속도로", "S00102", ["금천IC", "일직JC", "조남JC", "매송IC"]),
    ("수도권", "도시고속도로", "올림픽대로", "S00201", ["행주대교", "여의도", "반포", "잠실"]),
    ("수도권", "도시고속도로", "강변북로", "S00202", ["가양대교", "마포대교", "한남대교", "구리"]),
    ("강원권", "고속도로", "영동고속도로", "S00301", ["여주JC", "원주JC", "횡성IC", "강릉JC"]),
    ("강원권", "고속도로", "서울양양고속도로", "S00302", ["강일IC", "화도IC", "춘천JC", "양양JC"]),
]


def holiday_bin():
    head = struct.pack("<HH", FIRST_YEAR, YEARS)
    data_start = 4 + YEARS * 4
    table, data = b"", b""
    for _ in range(YEARS):
        table += struct.pack("<HH", data_start + len(data), len(FIXED_HOLIDAYS))
        data += b"".join(bytes([m, d]) for m, d in FIXED_HOLIDAYS)
    return head + table + data


def fixed(text, size):
    b = text.encode("euc-kr")
    return b + b"\0" * (size - len(b))


def road_list():
    return b"".join(struct.pack("<I", i) + fixed(a, 50) + fixed(t, 50) + fixed(n, 50) + fixed(s, 6)
                    for i, (a, t, n, s, _) in enumerate(ROADS))


def shapefile(shape_type, shapes):
    """shapes: point (x, y) for type 1, else a list of (x, y). Returns (shp, shx)."""
    recs = []
    for s in shapes:
        if shape_type == 1:
            content = struct.pack("<idd", 1, *s)
        else:
            xs, ys = [p[0] for p in s], [p[1] for p in s]
            content = struct.pack("<i4dii", shape_type, min(xs), min(ys), max(xs), max(ys), 1, len(s))
            content += struct.pack("<i", 0) + b"".join(struct.pack("<dd", *p) for p in s)
        recs.append(content)
    pts = [s if shape_type == 1 else p for s in shapes for p in ([s] if shape_type == 1 else s)]
    box = (min(p[0] for p in pts), min(p[1] for p in pts), max(p[0] for p in pts), max(p[1] for p in pts))

    def header(length_bytes):
        return struct.pack(">i20xi", 9994, length_bytes // 2) + struct.pack("<ii4d32x", 1000, shape_type, *box)

    body, index, offset = b"", b"", 100
    for n, c in enumerate(recs, 1):
        body += struct.pack(">ii", n, len(c) // 2) + c
        index += struct.pack(">ii", offset // 2, len(c) // 2)
        offset += 8 + len(c)
    return header(100 + len(body)) + body, header(100 + len(index)) + index


def dbf(fields, rows):
    """fields: (name, length); rows: lists of str (EUC-KR)."""
    head_len = 32 + 32 * len(fields) + 1
    rec_len = 1 + sum(l for _, l in fields)
    out = struct.pack("<BBBBIHH20x", 3, 126, 1, 1, len(rows), head_len, rec_len)
    for name, length in fields:
        out += name.encode().ljust(11, b"\0") + b"C" + b"\0" * 4 + bytes([length, 0]) + b"\0" * 14
    out += b"\r"
    for row in rows:
        out += b" " + b"".join(v.encode("euc-kr").ljust(l, b" ")[:l] for v, (_, l) in zip(row, fields))
    return out + b"\x1a"


def road_map(k, stops):
    """Files of one summary map: the road runs left to right, bending by its index."""
    pts = [(100.0 + 200 * i, 500.0 + (80 if (i + k) % 2 else -80)) for i in range(len(stops))]
    files = {}
    # _0 polygons: the map's frame and the zoom settings (title "_ZOOM..", value in Label_Size), not drawn
    poly_fields = [("COLOR", 10), ("LINECOLOR", 10), ("THICK", 4), ("NAME", 40), ("LABEL_X", 12), ("LABEL_Y", 12),
                   ("LABEL_CLR", 10), ("LABEL_SIZE", 6), ("LABEL_BOLD", 2), ("VLEVEL", 4), ("ALIGN", 4)]
    square = [(0.0, 0.0), (0.0, 1000.0), (1000.0, 1000.0), (1000.0, 0.0), (0.0, 0.0)]
    zoom = [("_ZOOMMIN", 0), ("_ZOOMMAX", 3), ("_ZOOMINIT", 0), ("_ZOOMRATIO", 150), ("_ZOOMPOS", 4)]
    rows = [["0", "0", "0", z, "0", "0", "0", str(v), "0", "0", "0"] for z, v in zoom]
    files["_0"] = shapefile(5, [square] * len(rows)) + (dbf(poly_fields, rows),)
    # _1 arcs: one link between each pair of stops, SECTION_ID = map number * 100 + link number
    arc_fields = [("F%02d" % i, 2) for i in range(7)] + [("SECTION_ID", 10)] + [("F%02d" % i, 2) for i in range(8, 23)]
    arc_fields += [("COLOR", 10), ("THICK", 4)]
    links = [[pts[i], pts[i + 1]] for i in range(len(pts) - 1)]
    rows = [[""] * 7 + [str((k + 1) * 100 + i + 1)] + [""] * 15 + ["8421504", "8"] for i in range(len(links))]
    files["_1"] = shapefile(3, links) + (dbf(arc_fields, rows),)
    # _2 points: the interchanges with their names
    pt_fields = [("ID", 6), ("F1", 2), ("F2", 2), ("F3", 2), ("NAME", 40), ("F5", 2), ("F6", 2), ("COLOR", 10),
                 ("BCOLOR", 10), ("BTHICK", 4), ("SIZE", 4), ("LABEL_X", 12), ("LABEL_Y", 12), ("LABEL_CLR", 10),
                 ("LABEL_SIZE", 4), ("LABEL_BOLD", 2), ("VLEVEL", 4), ("ALIGN", 4)]
    rows = [[str(i + 1), "", "", "", name, "", "", "16777215", "0", "2", "16", "0", str(p[1] + 40), "16777215",
             "24", "1", "0", "0"] for i, (name, p) in enumerate(zip(stops, pts))]
    files["_2"] = shapefile(1, pts) + (dbf(pt_fields, rows),)
    return files


def place_link(lon, lat):
    """the link id of the 100 m cell at lon/lat (1/100 seconds), as tconnector.c's place_link numbers it"""
    return 1 + lat // 324 % 127 * 256 + lon // 362 % 256


def link_blocks():
    manage = struct.pack("<h", 1) + b"\0" * 488 + struct.pack("<h", 2)
    lon, lat = round(127.0276 * 360000), round(37.4979 * 360000)  # incident 0
    near = {place_link(lon + dx * 362, lat + dy * 324) for dx in range(-2, 3) for dy in range(-2, 3)}
    links = [2 if i in near else -10 for i in range(max(near) + 1)]
    index = struct.pack("<II", 8, 8) + b"".join(struct.pack("<iiii", b, 0, b, 0) for b in links)
    return manage, index


def map_table():
    entries = []
    for k, (_, _, _, sumid, stops) in enumerate(ROADS):
        for part, (shp, shx, dbf_) in road_map(k, stops).items():
            for ext, data in ((".SHP", shp), (".SHX", shx), (".DBF", dbf_)):
                entries.append((sumid + part + ext, data))
    head = b"RCMB" + struct.pack("<hhh", 1, len(entries), 0)
    start = len(head) + 136 * len(entries)
    table, blob = b"", b""
    for name, data in entries:
        table += name.encode().ljust(128, b"\0") + struct.pack("<ii", start + len(blob), len(data))
        blob += data
    return head + table + blob


for rel, data in (("mrdata/holiday.bin", holiday_bin()), ("darc/tpegmbcdata.bin", road_list()),
                  ("darc/tpegmbcmap.bin", map_table())) + tuple(
        zip(("mrdata/mrmanage.bin", "mrdata/trfidx_tpeg2.bin"), link_blocks())) + tuple(
        ("searchdb/addr/addr_%d.dat" % c, b"\0" * 4 + fixed("2026.12.01", 20) + fixed("26.12.01", 20))
        for c in (11, 26, 27, 28, 29, 30, 31, 36, 41, 42, 43, 44, 45, 46, 47, 48, 49)):
    path = os.path.join(HERE, "mapdata", rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "wb") as f:
        f.write(data)
