#!/usr/bin/env python3
"""Writes mapdata/mrdata/trf_csmatch_m.bin here (the tests copy it into the map data folder; the map-data server
serves it with the rest of the set): which road speeds of the traffic server colour each road section of the traffic
summary maps (TrafficMatchTable). Little-endian, unsigned: entry count (4 bytes), per entry the section id (4), its
speed-item count (2) and first speed item (2); then the speed-item count (4), per item the traffic block and the item
in the block (2 + 2), as the speed table of the traffic server (stubs/data/engine/traffic_speed.txt) numbers them.
The section ids are the SECTION_IDs of the summary maps' road arcs (stubs/data/screens/make_traffic_data.py: map
number * 100 + link number). A section is coloured by the average speed of its items that have one (at least half)."""
import os, struct

HERE = os.path.dirname(os.path.abspath(__file__))
# section id: (block, item) of the traffic server's speeds; block 0 highway items 0 (25 km/h), 1 (80), 2 (10);
# block 1 national road item 5 (60); item (0, 3) has no speed
SECTIONS = {
    101: [(0, 1)], 102: [(0, 0), (0, 1)], 103: [(0, 2)],
    201: [(0, 0)], 202: [(0, 1)], 203: [(0, 3)],
    301: [(1, 5)], 302: [(0, 2), (0, 0)], 303: [(0, 1)],
    401: [(0, 1), (1, 5)], 402: [(0, 0)], 403: [(0, 2)],
    501: [(0, 2)], 502: [(0, 1)], 503: [(0, 0), (0, 1)],
    601: [(0, 1)], 602: [(0, 3), (0, 2)], 603: [(1, 5)],
}

table, items = b"", b""
for section, ctt in SECTIONS.items():
    table += struct.pack("<IHH", section, len(ctt), len(items) // 4)
    items += b"".join(struct.pack("<HH", block, item) for block, item in ctt)
path = os.path.join(HERE, "mapdata", "mrdata", "trf_csmatch_m.bin")
os.makedirs(os.path.dirname(path), exist_ok=True)
with open(path, "wb") as f:
    f.write(struct.pack("<I", len(SECTIONS)) + table + struct.pack("<I", len(items) // 4) + items)
