// STAND-IN SERVER (not the real services): a small working replacement, on loopback, for the
// outside servers the app talks to, so the app, its tests and CI run on this machine alone.
// One port (127.0.0.1:8090 by default), one path prefix per service:
//   /api/       the company main REST API (Retrofit interfaces in com/valredex/foundation/services,
//               fendeza .../api/*.kt, carapp AndroidAutoMapAPI)
//   /passport/  the Passport API (wallet, membership, charging sessions)
//   /payment/   the payment API (payment methods, deposits); a deposit is refused unless a test
//               marked it paid first through POST /payment/_test/mark-paid (billing stand-in rule)
//   /tomtom/    TomTom routing (calculateRoute, batch/sync), great-circle legs at a fixed speed
//   /mapbox/    Mapbox geocoding (mapbox.places), matched against the places and stations of seed.json
//   /socket.io  Socket.IO session server: room "<userId><sessionId>", events charging-in-progress
//               and charging-done while a session started through /passport runs
// State lives in memory, seeded from seed.json at start; users and sessions come from the local
// Parse Server: the header x-auth (a Parse session token) is checked with GET /parse/users/me.
//
// Paths that are not in the tree and had to be chosen here (their Retrofit interfaces are missing):
//   IMapApi.getMapMarkers(options)        GET  /api/locationsmap/v2 (same query map and
//                                         {locationsArray} shape as MapLocationService.getLocations)
//   IMapApi.searchMapLocations(q, limit)  GET  /api/searchlocation?searchquery&limit (as AndroidAutoMapAPI)
//   INetworkApi.getNetworks(language)     GET  /api/networks?language -> [{ID, Name}]
//   ProfileApiService.getProfile          GET  /api/users/account -> ApiProfile
//   ProfileApiService.updateFullName      PUT  /api/users/account/fullname (firstName, lastName; form or JSON)
//   ProfileApiService.updateAlias         PUT  /api/users/account/alias (alias) -> GenericResponse<String>
//   ProfileApiService.deleteAccount       DELETE /api/users/account -> AccountDeletionResponse
//   AuthenticationApiService              the IAuthenticationApi paths (users/account/check_email, ...)
//   BookmarkedLocationApiService          the BookmarkedLocationService.BookmarkedLocationApi paths
// Missing models whose JSON is chosen here: Session (see sessionJson), TransactionResponse {result},
// VehicleResponse {results:[{make, model, ...}]}, UserGeoInfo {latitude, longitude, country, ...},
// ActivityLikeResponse {id, like, totalLikes}, ApiAlertRegionDetails {id, name}, routing Point
// {latitude, longitude}; users/account/create answers GenericResponse with data = session token.
// Test-only endpoints: POST /payment/_test/mark-paid, POST /passport/_test/stop-session.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');
const { Server: SocketServer } = require('socket.io');

const PORT = Number(process.env.STUB_PORT || 8090);
const HOST = process.env.STUB_HOST || '127.0.0.1';
const PARSE = process.env.PARSE_URL || `http://127.0.0.1:${process.env.PARSE_PORT || 1337}/parse`;
const APP_ID = process.env.PARSE_APP_ID || 'evchargerlocator';
const MASTER_KEY = process.env.PARSE_MASTER_KEY || 'local-master-key';
const SPEED_KMH = Number(process.env.STUB_ROUTE_SPEED_KMH || 80);
const TICK_MS = Number(process.env.STUB_SESSION_TICK_MS || 2000);
const PLUG_MS = Number(process.env.STUB_SESSION_PLUG_MS || 4000);
const SESSION_MS = Number(process.env.STUB_SESSION_MS || 60000);
const CAR_TOKEN_MS = Number(process.env.STUB_CAR_TOKEN_MS || 60000);
const AUTH_CACHE_MS = 3000; // short, so that a session ended on Parse is refused soon after
const seed = JSON.parse(fs.readFileSync(process.env.STUB_SEED || path.join(__dirname, 'seed.json'), 'utf8'));

// ---------------------------------------------------------------------------------------------
// State
const CONNECTORS = { // code: [name, level, amp, volt]
  1: ['NEMA 5-15', 1, '15', '120'], 2: ['NEMA 5-20', 1, '20', '120'], 3: ['NEMA 14-50', 2, '50', '240'],
  4: ['CHAdeMO', 3, '125', '400'], 5: ['J1772', 2, '32', '240'], 6: ['CCS', 3, '200', '400'],
  7: ['Tesla', 3, '250', '400'], 8: ['Unknown', 2, '0', '0'],
};
const STATUS = { // port status: [text, style]
  0: ['Unknown', 'RegularStyle'], 1: ['Available', 'AvailableStyle'], 2: ['In use', 'InUseStyle'],
  4: ['Offline', 'OfflineStyle'], 5: ['Coming soon', 'ConstructionStyle'],
};
const EVENT = { available: 1, busy: 2, comment: 10, picture: 20 };
const now = () => new Date().toISOString();
const daysAgo = (d) => new Date(Date.now() - d * 86400000).toISOString();
const newId = () => crypto.randomBytes(6).toString('hex');
let seq = 1;

const networks = new Map(seed.networks.map((n) => [n.id, n]));
const stations = new Map(seed.stations.map((s) => {
  let n = 0;
  const plugs = s.plugs.map((p) => ({ ...p, ports: p.ports.map((st) => ({ portId: s.id * 100 + (++n), status: st, lastTimeUsed: null })) }));
  return [s.id, { ...s, plugs, statusTime: now() }];
}));
const announcements = seed.announcements.map((a, i) => ({ id: i + 1, createdAt: daysAgo(2 + i), ...a }));
const comments = seed.comments.map((c, i) => ({
  id: `seed-c${i + 1}`, createdAt: daysAgo(c.daysAgo || 1), updatedAt: daysAgo(c.daysAgo || 1), comment: c.comment, score: c.score,
  userId: `seed-u${i + 1}`, source: 'Android', stationId: c.stationId, alias: c.alias, vehicle: c.vehicle,
}));
const photos = [];                 // {id, stationId, userId, alias, createdAt, imageId, source}
const images = new Map();          // imageId -> {type, data}
const likes = new Map();           // 'c:<id>' | 'p:<id>' -> Map(userId -> like)
const bookmarks = new Map();       // userId -> Set(stationId)
const stationEvents = [];          // {objectId, userId, locId, eventType, portId, language, createdAt, updatedAt}
const profilePictures = new Map(); // userId -> imageId
const logins = new Map();          // userId -> [ISO dates] (marketing/notify-login)
const passwordResets = [];         // {email, at}
const carTokens = new Map();       // token -> {expiresAt, sessionToken}
const promotions = seed.promotions.map((p) => ({ ...p, shown: 0, tapped: 0 }));
const accounts = new Map();        // userId -> {id, balance, currency, cardId, membership}
const transactions = new Map();    // userId -> [Transaction]
const deposits = [];               // {id, userId, amount, currency, status, method, createdAt}
const paidNext = new Map();        // userId -> number of next deposits to accept (set by tests)
const sessions = [];               // charging sessions, see sessionJson

// ---------------------------------------------------------------------------------------------
// HTTP helpers
class HttpError extends Error {
  constructor(status, en, fr, extra) { super(en); this.status = status; this.body = { code: status, message: { en, fr: fr || en }, devMessage: en, ...extra }; }
}
const fail = (status, en, fr, extra) => { throw new HttpError(status, en, fr, extra); };
const msg = (en, fr) => ({ en, fr: fr || en });

function parseMultipart(buf, boundary) {
  const out = { fields: {}, files: {} };
  const sep = Buffer.from(`--${boundary}`);
  let pos = buf.indexOf(sep);
  while (pos >= 0) {
    const start = pos + sep.length;
    if (buf.slice(start, start + 2).toString() === '--') break;
    const next = buf.indexOf(sep, start);
    if (next < 0) break;
    const part = buf.slice(start + 2, next - 2); // skip CRLF after boundary and before the next one
    const headEnd = part.indexOf('\r\n\r\n');
    const head = part.slice(0, headEnd).toString();
    const data = part.slice(headEnd + 4);
    const name = (head.match(/name="([^"]*)"/) || [])[1];
    const filename = (head.match(/filename="([^"]*)"/) || [])[1];
    const type = (head.match(/content-type:\s*([^\r\n]+)/i) || [])[1] || 'application/octet-stream';
    if (name !== undefined) {
      if (filename !== undefined) out.files[name] = { filename, type, data };
      else out.fields[name] = data.toString();
    }
    pos = next;
  }
  return out;
}

function parseBody(req, buf) {
  const type = req.headers['content-type'] || '';
  if (!buf.length) return {};
  if (type.includes('application/json')) {
    try { return JSON.parse(buf.toString()); } catch { fail(400, 'Invalid JSON body'); }
  }
  if (type.includes('application/x-www-form-urlencoded')) return Object.fromEntries(new URLSearchParams(buf.toString()));
  const b = type.match(/boundary=(?:"([^"]+)"|([^;]+))/);
  if (type.includes('multipart/form-data') && b) { const m = parseMultipart(buf, b[1] || b[2]); return { ...m.fields, _files: m.files }; }
  try { return JSON.parse(buf.toString()); } catch { return { _raw: buf }; }
}

const int = (v) => (v === undefined || v === null || v === '' || v === 'null' ? null : Number.parseInt(v, 10));
const num = (v) => (v === undefined || v === null || v === '' || v === 'null' ? null : Number(v));
const list = (v) => String(v || '').split(/[,;| ]+/).filter((x) => x && x !== 'null');
const norm = (s) => String(s || '').normalize('NFD').replace(/[\u0300-\u036f]/g, '').toLowerCase();

// ---------------------------------------------------------------------------------------------
// Parse Server access and authentication
async function parse(method, p, body, { token, master } = {}) {
  const headers = { 'X-Parse-Application-Id': APP_ID, 'Content-Type': 'application/json' };
  if (token) headers['X-Parse-Session-Token'] = token;
  if (master) headers['X-Parse-Master-Key'] = MASTER_KEY;
  let r;
  try {
    r = await fetch(PARSE + p, { method, headers, body: body ? JSON.stringify(body) : undefined });
  } catch (e) { fail(503, 'Parse Server unreachable'); }
  const json = await r.json().catch(() => ({}));
  return { status: r.status, json };
}
const where = (w) => `where=${encodeURIComponent(JSON.stringify(w))}`;
const userPointer = (id) => ({ __type: 'Pointer', className: '_User', objectId: id });

const authCache = new Map(); // session token -> {user, at}
async function currentUser(req) {
  const token = req.headers['x-auth'];
  if (!token) return null;
  const hit = authCache.get(token);
  if (hit && Date.now() - hit.at < AUTH_CACHE_MS) return hit.user;
  const r = await parse('GET', '/users/me', null, { token });
  if (r.status !== 200 || !r.json.objectId) { authCache.delete(token); return null; }
  const user = { ...r.json, sessionToken: token };
  authCache.set(token, { user, at: Date.now() });
  return user;
}
async function needUser(req) { return (await currentUser(req)) || fail(401, 'Invalid or missing session', 'Session invalide ou absente'); }
function forgetUser(userId) { for (const [t, v] of authCache) if (v.user.objectId === userId) authCache.delete(t); }
async function updateUser(userId, data) {
  const r = await parse('PUT', `/users/${userId}`, data, { master: true });
  if (r.status !== 200) fail(r.status === 404 ? 404 : 400, r.json.error || 'Could not update user');
  forgetUser(userId);
}
const userCache = new Map(); // userId -> {user, at}
async function userById(id) {
  const hit = userCache.get(id);
  if (hit && Date.now() - hit.at < AUTH_CACHE_MS) return hit.user;
  if (String(id).startsWith('seed-')) return null;
  const r = await parse('GET', `/users/${encodeURIComponent(id)}`, null, { master: true });
  const user = r.status === 200 ? r.json : null;
  userCache.set(id, { user, at: Date.now() });
  return user;
}
async function findUser(w) {
  const r = await parse('GET', `/users?${where(w)}&limit=1`, null, { master: true });
  return (r.json.results || [])[0] || null;
}
const ci = (s) => ({ $regex: `^${String(s).replace(/[.*+?^${}()|[\]\\]/g, '\\$&')}$`, $options: 'i' });

// ---------------------------------------------------------------------------------------------
// Station views
let base = `http://${HOST}:${PORT}`; // replaced by the Host header of each request
const iconUrl = (name) => `${base}/api/icons/${encodeURIComponent(name)}.png`;
const imageUrl = (id) => `${base}/api/images/${id}`;
const distKm = (la1, lo1, la2, lo2) => {
  const r = Math.PI / 180, a = Math.sin((la2 - la1) * r / 2) ** 2 + Math.cos(la1 * r) * Math.cos(la2 * r) * Math.sin((lo2 - lo1) * r / 2) ** 2;
  return 12742 * Math.asin(Math.min(1, Math.sqrt(a)));
};
const priceString = (rate, unit) => (unit === 0 || !rate ? 'Free' : `$${rate.toFixed(2)}/${unit === 1 ? 'kWh' : 'h'}`);
const allPorts = (s) => s.plugs.flatMap((p) => p.ports);
function findPort(portId) {
  for (const s of stations.values()) for (const p of s.plugs) for (const port of p.ports) if (port.portId === portId) return { s, p, port };
  return null;
}
const passportPlug = (s, p) => !!(networks.get(s.network) || {}).passport && p.passport !== false;
function plugStatus(p) {
  const st = p.ports.map((x) => x.status);
  for (const v of [1, 2, 5, 4]) if (st.includes(v)) return v;
  return 0;
}
function portJson(s, p, port, i) {
  const [text, style] = STATUS[port.status];
  return {
    portId: port.portId, netPortId: `${s.network}-${port.portId}`, status: port.status, displayName: `Port ${i + 1}`,
    statusInfo: { iconUrl: iconUrl(`status-${port.status}`), string: text, style },
    activationType: passportPlug(s, p) ? (p.activation || 'Complete') : null, lastTimeUsed: port.lastTimeUsed,
  };
}
function plugJson(s, p) {
  const [name, level, amp, volt] = CONNECTORS[p.connector] || CONNECTORS[8];
  const net = networks.get(s.network) || {};
  const rate = p.rate ?? s.rate, unit = p.rateUnit ?? s.rateUnit, status = plugStatus(p);
  const lastUsed = p.ports.map((x) => x.lastTimeUsed).filter(Boolean).sort().pop() || null;
  return {
    Code: p.connector, IconUrl: iconUrl(`connector-${p.connector}`), Level: level, Status: status, Network: s.network,
    NetworkName: net.name, NetworkIconUrl: iconUrl(`network-${s.network}`), Count: p.ports.length,
    PriceString: priceString(rate, unit), ChargingRateUnit: unit, ChargingRateInfo: unit === 0 ? 'Free' : `Billed per ${unit === 1 ? 'kWh' : 'hour'}`,
    ChargingRate: rate, ParkingRate: null, ParkingUnit: null, ParkingInfo: null, Amp: amp, Kw: String(p.kw), Volt: volt,
    StatusTime: s.statusTime, IsPassportEnabled: passportPlug(s, p), Ports: p.ports.map((port, i) => portJson(s, p, port, i)),
    Name: name, FlexFee: s.flexFee || 0, LiveStatusLastUpdate: s.statusTime,
    DetailedStatusInfo: { string: `${p.ports.filter((x) => x.status === 1).length}/${p.ports.length} ${STATUS[1][0].toLowerCase()}`, style: STATUS[status][1] },
    LastTimeUsed: lastUsed,
  };
}
function stationJson(s, userId) {
  const net = networks.get(s.network) || {};
  return {
    Id: s.id, IdAsString: String(s.id), IsShared: false, LocName: s.name, Address: `${s.no} ${s.street}, ${s.city}, ${s.prov} ${s.zip}`,
    StreetNo: s.no, Street: s.street, City: s.city, prov_state: s.prov, Country: 'Canada', Zip: s.zip, Lat: s.lat, Long: s.lon,
    Phone: s.phone || null, Web: s.web || null, AccessId: 1, AccessTime: s.hours, AccessOtherDesc: null, TotalPorts: allPorts(s).length,
    NetworkId: s.network, NetworkName: net.name, PriceNumber: s.rate, PriceString: priceString(s.rate, s.rateUnit),
    PriceStringInfo: s.rateUnit === 0 ? null : 'Taxes included', PriceStringSum: priceString(s.rate, s.rateUnit),
    LocDesc: s.desc || null, AccessType: 'Public', StatusTime: s.statusTime,
    PaymentMethods: net.passport ? 'Passport' : null, IsPassportEnabled: !!net.passport, SemaStationArray: [],
    PlugsArray: s.plugs.map((p) => plugJson(s, p)),
    isBookmarked: !!(userId && bookmarks.get(userId)?.has(s.id)),
  };
}
function markerJson(s) {
  const counts = {};
  for (const port of allPorts(s)) counts[port.status] = (counts[port.status] || 0) + 1;
  const net = networks.get(s.network) || {};
  return {
    IconID: s.network, IconUrl: iconUrl(`network-${s.network}`), IsPassportEnabled: !!net.passport, Lat: s.lat, LocID: s.id,
    LocName: s.name, Long: s.lon, NetString: net.name || '',
    PortSummary: Object.entries(counts).map(([st, n]) => ({ CountString: String(n), StatusString: STATUS[st][0], StatusStyle: STATUS[st][1] })),
  };
}
function searchJson(s) {
  const ports = allPorts(s), count = (f) => ports.filter(f).length;
  const level = (l) => s.plugs.filter((p) => (CONNECTORS[p.connector] || CONNECTORS[8])[1] === l).reduce((a, p) => a + p.ports.length, 0);
  return {
    uid: 0, FirstOfLocName: s.name, LocID: s.id, FirstOfNetCode: s.network, Lat: s.lat, Long: s.lon,
    PortsAvail: count((p) => p.status === 1), PortsInUse: count((p) => p.status === 2), PortsWorking: count((p) => p.status === 1 || p.status === 2),
    PortsOffline: count((p) => p.status === 4), PortsUnknown: count((p) => p.status === 0), PortsPending: count((p) => p.status === 5),
    Level1Ports: level(1), Level2Ports: level(2), Level3Ports: level(3), NetCount: 1,
    NetTesla: s.plugs.filter((p) => p.connector === 7).reduce((a, p) => a + p.ports.length, 0),
  };
}
function getStation(id) { return stations.get(int(id)) || fail(404, `Station ${id} not found`, `Borne ${id} introuvable`); }

// Google encoded polyline (precision 5)
function decodePolyline(str) {
  const pts = []; let i = 0, lat = 0, lng = 0;
  while (i < str.length) {
    for (const k of [0, 1]) {
      let b, shift = 0, result = 0;
      do { b = str.charCodeAt(i++) - 63; result |= (b & 0x1f) << shift; shift += 5; } while (b >= 0x20 && i < str.length);
      const d = result & 1 ? ~(result >> 1) : result >> 1;
      if (k === 0) lat += d; else lng += d;
    }
    pts.push([lat / 1e5, lng / 1e5]);
  }
  return pts;
}
function distToPolylineKm(lat, lon, pts) {
  let best = Infinity;
  const kx = 111.32 * Math.cos(lat * Math.PI / 180), ky = 110.57;
  for (let i = 0; i < pts.length; i++) {
    const a = pts[i], b = pts[i + 1] || a;
    const ax = (a[1] - lon) * kx, ay = (a[0] - lat) * ky, bx = (b[1] - lon) * kx, by = (b[0] - lat) * ky;
    const dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
    const t = len ? Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len)) : 0;
    best = Math.min(best, Math.hypot(ax + t * dx, ay + t * dy));
  }
  return best;
}

// The MapMarkersRequest query map: bounds or polyline+km, removed networks/levels/connectors, filters.
function filterStations(q) {
  const [latmin, latmax, lonmin, lonmax] = [q.latmin, q.latmax, q.lonmin, q.lonmax].map(num);
  const rmNet = list(q.remove_networks).map(Number), rmLvl = list(q.remove_levels).map(Number), rmCon = list(q.remove_connectors).map(Number);
  const power = num(q.above_power) || 0, amen = list(q.amenities), poly = q.polyline ? decodePolyline(q.polyline) : null;
  const km = num(q.km) || 5;
  const out = [];
  for (const s of stations.values()) {
    if ([latmin, latmax, lonmin, lonmax].every((v) => v !== null && !Number.isNaN(v))
      && (s.lat < latmin || s.lat > latmax || s.lon < lonmin || s.lon > lonmax)) continue;
    if (poly && poly.length && distToPolylineKm(s.lat, s.lon, poly) > km) continue;
    if (rmNet.includes(s.network)) continue;
    const plugs = s.plugs.filter((p) => !rmCon.includes(p.connector) && !rmLvl.includes((CONNECTORS[p.connector] || CONNECTORS[8])[1]) && p.kw >= power);
    if (!plugs.length) continue;
    if (int(q.free) === 1 && s.rateUnit !== 0) continue;
    if (int(q.only_247) && s.hours !== '24/7') continue;
    if (int(q.only_passport) === 1 && !(networks.get(s.network) || {}).passport) continue;
    if (amen.length && !amen.some((a) => (s.amenities || []).includes(a))) continue;
    if (int(q.show_pending) === 0 && allPorts(s).every((p) => p.status === 5)) continue;
    out.push({ ...s, plugs });
  }
  return out.slice(0, int(q.limit) || 250);
}

// ---------------------------------------------------------------------------------------------
// Comments, photos, activities, profiles
async function authorOf(user) {
  return { alias: user.alias || user.username, vehicle: user.vehicle || null };
}
function commentJson(c) {
  return {
    id: c.id, created_at: c.createdAt, comment: c.comment, score: c.score, user_objectid: c.userId, source: c.source, LocID: c.stationId,
    parse_id: c.id, alias: c.alias, vehicle: c.vehicle, fromVerifiedAccount: false,
    profilePicture: profilePictures.has(c.userId) ? imageUrl(profilePictures.get(c.userId)) : null,
  };
}
const photoJson = (p) => ({ id: p.id, imageUrl: imageUrl(p.imageId), userId: p.userId, userAlias: p.alias, createdAt: p.createdAt });
function saveImage(file) {
  if (!file || !file.data.length) fail(400, 'An image file part is required', 'Une image est requise');
  const id = `${newId()}${path.extname(file.filename || '') || '.jpg'}`;
  images.set(id, { type: file.type, data: file.data });
  return id;
}
const likeInfo = (key, userId) => {
  const m = likes.get(key) || new Map();
  return { totalLikes: [...m.values()].filter((v) => v > 0).length, currentUserLike: (userId && m.get(userId)) || 0 };
};
async function activityJson(a, viewerId) {
  const u = a.userId.startsWith('seed-') ? null : await userById(a.userId);
  const pic = profilePictures.get(a.userId);
  const s = stations.get(a.stationId) || {};
  const l = likeInfo(a.key, viewerId);
  return {
    LocID: a.stationId, LocName: s.name || '', comment: a.comment || '', createdAt: a.createdAt, updatedAt: a.updatedAt || a.createdAt,
    id: a.id, score: a.score || 0, currentUserLike: l.currentUserLike, totalLikes: l.totalLikes, source: a.source || 'Android', userId: a.userId,
    imageFile: a.imageId ? { __type: 'File', name: a.imageId, url: imageUrl(a.imageId) } : null,
    userProfile: {
      alias: a.alias || (u && u.alias) || '', id: a.userId, vehicle: a.vehicle || (u && u.vehicle) || null, isPrivate: !!(u && u.is_private),
      picture: pic ? { __type: 'File', name: pic, url: imageUrl(pic) } : null,
    },
  };
}
function notifyStationEvent(stationId, eventType, byUserId) {
  // Delivery is by push in the real service; here the subscribers are only counted in the log.
  const n = stationEvents.filter((e) => e.locId === stationId && e.eventType === eventType && e.userId !== byUserId).length;
  if (n) console.log(`station ${stationId}: event ${eventType} for ${n} subscriber(s)`);
}

// ---------------------------------------------------------------------------------------------
// Passport, payment and charging sessions
const account = (userId) => accounts.get(userId) || fail(404, 'No Passport account', 'Aucun compte Passport');
const money = (v) => Math.round(v * 100) / 100;
function addTransaction(userId, t) {
  if (!transactions.has(userId)) transactions.set(userId, []);
  transactions.get(userId).unshift({ id: seq++, date: now(), localOffset: '-05:00', card: null, ...t });
}
const DESCRIPTIONS = {
  'ready to plug': 'Plug the connector into your vehicle to start charging.',
  charging: 'Your vehicle is charging.',
  completed: 'The charging session is over.',
};
function sessionJson(x) {
  const { s, p } = findPort(x.portId);
  const net = networks.get(s.network) || {};
  const end = x.endTime ? Date.parse(x.endTime) : Date.now();
  return {
    sessionId: x.sessionId, portId: x.portId, stationId: s.id, stationName: s.name, status: x.status, description: DESCRIPTIONS[x.status],
    duration: Math.round((end - Date.parse(x.startTime)) / 1000), power: x.power, energy: Math.round(x.energy * 1000) / 1000, cost: money(x.cost),
    currency: x.currency, startTime: x.startTime, endTime: x.endTime, networkId: s.network, networkName: net.name,
    networkIconUrl: iconUrl(`network-${s.network}`), plugName: (CONNECTORS[p.connector] || CONNECTORS[8])[0],
    isActive: x.status !== 'completed', isReadyToPlug: x.status === 'ready to plug',
  };
}
function finishSession(x) {
  const { s, p, port } = findPort(x.portId);
  x.status = 'completed'; x.endTime = now(); x.power = 0;
  port.status = 1; port.lastTimeUsed = x.endTime; s.statusTime = x.endTime;
  const acc = accounts.get(x.userId);
  if (acc) acc.balance = money(acc.balance - x.cost);
  const d = sessionJson(x);
  addTransaction(x.userId, {
    stationName: s.name, stationId: s.id, level: `Level ${(CONNECTORS[p.connector] || CONNECTORS[8])[1]}`, plugType: d.plugName,
    duration: new Date(d.duration * 1000).toISOString().slice(11, 19), amount: (-x.cost).toFixed(2), networkName: d.networkName, networkIcon: d.networkIconUrl, type: 'session', method: 'passport',
  });
  // The final state goes out as an update first, as the client takes a session's state only from updates.
  io.to(`${x.userId}${x.sessionId}`).emit('charging-in-progress', d);
  io.to(`${x.userId}${x.sessionId}`).emit('charging-done', d);
}
function tickSessions() {
  for (const x of sessions) {
    if (x.status === 'completed') continue;
    const elapsed = Date.now() - Date.parse(x.startTime);
    const { s, p } = findPort(x.portId);
    if (x.status === 'ready to plug' && elapsed >= PLUG_MS) { x.status = 'charging'; x.chargeStart = Date.now(); }
    if (x.status === 'charging') {
      const hours = (Date.now() - x.chargeStart) / 3600000;
      const rate = p.rate ?? s.rate, unit = p.rateUnit ?? s.rateUnit;
      x.power = Math.round(p.kw * 0.9 * 10) / 10;
      x.energy = x.power * hours;
      x.cost = (unit === 1 ? x.energy * rate : unit === 2 ? hours * rate : 0) + x.fee;
    }
    if (elapsed >= SESSION_MS) finishSession(x);
    else io.to(`${x.userId}${x.sessionId}`).emit('charging-in-progress', sessionJson(x));
  }
}

// ---------------------------------------------------------------------------------------------
// TomTom routing: great-circle legs, travel time from a fixed average speed
const toRad = (d) => d * Math.PI / 180, toDeg = (r) => r * 180 / Math.PI;
function gcPoint(a, b, f) { // spherical interpolation between [lat, lon] a and b
  const [p1, l1, p2, l2] = [toRad(a[0]), toRad(a[1]), toRad(b[0]), toRad(b[1])];
  const d = distKm(a[0], a[1], b[0], b[1]) / 6371;
  if (d < 1e-9) return a;
  const A = Math.sin((1 - f) * d) / Math.sin(d), B = Math.sin(f * d) / Math.sin(d);
  const x = A * Math.cos(p1) * Math.cos(l1) + B * Math.cos(p2) * Math.cos(l2);
  const y = A * Math.cos(p1) * Math.sin(l1) + B * Math.cos(p2) * Math.sin(l2);
  const z = A * Math.sin(p1) + B * Math.sin(p2);
  return [toDeg(Math.atan2(z, Math.hypot(x, y))), toDeg(Math.atan2(y, x))];
}
function legPath(a, b, bend) { // bend != 0: detour through a midpoint shifted sideways (alternatives)
  const via = [];
  if (bend) {
    const m = gcPoint(a, b, 0.5), d = distKm(a[0], a[1], b[0], b[1]) * bend;
    const dx = b[1] - a[1], dy = b[0] - a[0], len = Math.hypot(dx, dy) || 1;
    via.push([m[0] + (dx / len) * d / 111, m[1] - (dy / len) * d / (111 * Math.cos(toRad(m[0])))]);
  }
  const stops = [a, ...via, b], pts = [a];
  for (let i = 1; i < stops.length; i++) {
    const n = Math.min(200, Math.max(1, Math.ceil(distKm(...stops[i - 1], ...stops[i]) / 2)));
    for (let k = 1; k <= n; k++) pts.push(gcPoint(stops[i - 1], stops[i], k / n));
  }
  return pts;
}
function consumption(q, speed) { // kWh/100 km at the given speed from "speed,kWh:speed,kWh"
  const pairs = String(q.constantSpeedConsumptionInkWhPerHundredkm || '').split(':').map((x) => x.split(',').map(Number)).filter((x) => x.length === 2 && x.every(Number.isFinite)).sort((x, y) => x[0] - y[0]);
  if (!pairs.length) return 18;
  if (speed <= pairs[0][0]) return pairs[0][1];
  for (let i = 1; i < pairs.length; i++) if (speed <= pairs[i][0]) {
    const [s0, c0] = pairs[i - 1], [s1, c1] = pairs[i];
    return c0 + (c1 - c0) * (speed - s0) / (s1 - s0);
  }
  return pairs[pairs.length - 1][1];
}
function summary(m, kwh100, depart) {
  const secs = Math.round(m / 1000 / SPEED_KMH * 3600);
  return {
    lengthInMeters: Math.round(m), travelTimeInSeconds: secs, trafficDelayInSeconds: 0, departureTime: depart.toISOString(),
    arrivalTime: new Date(depart.getTime() + secs * 1000).toISOString(), batteryConsumptionInkWh: Math.round(m / 1000 * kwh100) / 100,
  };
}
function calculateRoute(locs, q) {
  const pts = locs.split(':').map((x) => x.split(',').map(Number));
  if (pts.length < 2 || pts.some((p) => p.length !== 2 || !p.every(Number.isFinite) || Math.abs(p[0]) > 90 || Math.abs(p[1]) > 180)) {
    return [400, { formatVersion: '0.0.12', detailedError: { code: 'BAD_REQUEST', message: `Invalid locations: ${locs}` } }];
  }
  const kwh100 = consumption(q, SPEED_KMH), depart = new Date();
  const bends = [0, 0.12, -0.12].slice(0, 1 + Math.min(2, Math.max(0, int(q.maxAlternatives) || 0)));
  const routes = bends.map((bend) => {
    let t = depart;
    const legs = pts.slice(1).map((b, i) => {
      const path = legPath(pts[i], b, bend);
      let m = 0;
      for (let k = 1; k < path.length; k++) m += distKm(...path[k - 1], ...path[k]) * 1000;
      const sum = summary(m, kwh100, t);
      t = new Date(sum.arrivalTime);
      return { summary: sum, points: path.map(([latitude, longitude]) => ({ latitude: +latitude.toFixed(5), longitude: +longitude.toFixed(5) })) };
    });
    const total = summary(legs.reduce((a, l) => a + l.summary.lengthInMeters, 0), kwh100, depart);
    total.travelTimeInSeconds = legs.reduce((a, l) => a + l.summary.travelTimeInSeconds, 0);
    return { summary: total, legs, sections: [{ startPointIndex: 0, endPointIndex: legs.reduce((a, l) => a + l.points.length, 0) - 1, sectionType: 'TRAVEL_MODE', travelMode: 'car' }] };
  });
  return [200, { formatVersion: '0.0.12', routes }];
}

// ---------------------------------------------------------------------------------------------
// Mapbox geocoding over the seed places and stations
function geocode(query, q) {
  const words = norm(query).split(/[^a-z0-9]+/).filter(Boolean);
  const types = q.types ? list(q.types) : null;
  const countries = q.country ? list(q.country).map((c) => c.toLowerCase()) : null;
  const auto = q.autocomplete !== 'false';
  const prox = q.proximity ? q.proximity.split(',').map(Number) : null; // lon,lat
  const lang = q.language || 'en';
  const candidates = [
    ...seed.places.map((p, i) => ({ id: `${p.type}.${i + 1}`, ...p, context: [p.city, p.region, 'Canada'] })),
    ...[...stations.values()].map((s) => ({
      id: `poi.${s.id}`, name: s.name, type: 'poi', lat: s.lat, lon: s.lon, country: 'ca', address: `${s.no} ${s.street}`,
      context: [s.city, s.prov === 'QC' ? 'Québec' : 'Ontario', 'Canada'],
    })),
  ];
  const features = [];
  for (const c of candidates) {
    if (types && !types.includes(c.type)) continue;
    if (countries && !countries.includes(c.country)) continue;
    const hay = norm([c.name, c.address, ...c.context].join(' ')).split(/[^a-z0-9]+/).filter(Boolean);
    const nameWords = norm(c.name).split(/[^a-z0-9]+/);
    const hit = (w) => hay.some((h) => (auto ? h.startsWith(w) : h === w));
    if (!words.length || !words.every(hit)) continue;
    const relevance = Math.round((0.5 + 0.5 * words.filter((w) => nameWords.some((h) => h.startsWith(w))).length / words.length) * 1000) / 1000;
    const placeName = [c.name, c.address, ...c.context].filter(Boolean).filter((v, i, a) => a.indexOf(v) === i).join(', ');
    const center = [c.lon, c.lat];
    features.push({
      id: c.id, type: 'Feature', place_type: [c.type], relevance, text_en: c.name, language_en: 'en', place_name_en: placeName,
      text: c.name, language: lang, place_name: placeName, bbox: [c.lon - 0.05, c.lat - 0.05, c.lon + 0.05, c.lat + 0.05], center,
      geometry: { type: 'Point', coordinates: center }, properties: c.address ? { address: c.address } : {},
      _d: prox ? distKm(prox[1], prox[0], c.lat, c.lon) : 0,
    });
  }
  features.sort((a, b) => b.relevance - a.relevance || a._d - b._d);
  features.forEach((f) => delete f._d);
  return { type: 'FeatureCollection', query: words, features: features.slice(0, Math.min(int(q.limit) || 5, 10)), attribution: 'Local stand-in geocoder (seed data)' };
}

// ---------------------------------------------------------------------------------------------
// Routes: [method, path regex (after the prefix), handler(ctx) -> [status, body] | body]
const PNG = Buffer.from('iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==', 'base64');
const ok = (en, fr) => ({ data: null, message: msg(en, fr) });

const api = [
  ['GET', /^icons\/.+$/, () => ({ raw: PNG, type: 'image/png' })],
  ['GET', /^images\/([^/]+)$/, ({ m }) => { const i = images.get(m[1]) || fail(404, 'Image not found'); return { raw: i.data, type: i.type }; }],

  // Stations
  ['GET', /^stations\/details$/, async ({ q, req }) => {
    const user = await currentUser(req);
    return { station: stationJson(getStation(q.station_id), user && user.objectId) };
  }],
  ['GET', /^stations\/comments$/, ({ q }) => {
    const id = getStation(q.stationId).id;
    return comments.filter((c) => c.stationId === id).sort((a, b) => b.createdAt.localeCompare(a.createdAt)).map(commentJson);
  }],
  ['POST', /^stations\/comments$/, async ({ req, body }) => {
    const user = await needUser(req);
    const s = getStation(body.station_id);
    if (body.user_id && body.user_id !== user.objectId) fail(403, 'user_id does not match the session');
    if (!String(body.comment || '').trim() && int(body.score) === null) fail(400, 'A comment or a score is required', 'Un commentaire ou une note est requis');
    const who = await authorOf(user);
    const c = {
      id: newId(), createdAt: now(), updatedAt: now(), comment: String(body.comment || ''), score: int(body.score) || 0, userId: user.objectId,
      source: body.source || 'Android', stationId: s.id, alias: body.username || who.alias, vehicle: who.vehicle,
    };
    comments.push(c);
    notifyStationEvent(s.id, EVENT.comment, user.objectId);
    return { result: commentJson(c) };
  }],
  ['PUT', /^stations\/comments$/, async ({ req, body }) => {
    const user = await needUser(req);
    const c = comments.find((x) => x.id === body.comment_id) || fail(404, 'Comment not found', 'Commentaire introuvable');
    if (c.userId !== user.objectId) fail(403, 'Only the author can edit this comment', "Seul l'auteur peut modifier ce commentaire");
    Object.assign(c, { comment: String(body.new_comment ?? c.comment), score: int(body.new_score) ?? c.score, source: body.new_source || c.source, updatedAt: now() });
    return { result: commentJson(c) };
  }],
  ['DELETE', /^stations\/comments$/, async ({ req, q }) => {
    const user = await needUser(req);
    const i = comments.findIndex((x) => x.id === q.comment_id);
    if (i < 0) fail(404, 'Comment not found', 'Commentaire introuvable');
    if (comments[i].userId !== user.objectId || (q.user_id && q.user_id !== user.objectId)) fail(403, 'Only the author can delete this comment', "Seul l'auteur peut supprimer ce commentaire");
    comments.splice(i, 1);
    return ok('Comment deleted', 'Commentaire supprimé');
  }],
  ['GET', /^stations\/announcements$/, ({ q }) => {
    const id = getStation(q.stationId).id;
    return announcements.filter((a) => a.stationId === id).map((a) => ({
      AnnouncementID: a.id, LocID: a.stationId, Announcement: a.text, AnnouncementTypeID: ['Info', 'Promotion', 'Maintenance'].indexOf(a.type) + 1,
      AnnouncementType: a.type, __createdAt: a.createdAt, user_objectid: null, fromVerifiedAccount: true, profilePicture: null, alias: 'Station owner', Ports: a.ports || [],
    }));
  }],
  ['GET', /^stations\/pictures$/, ({ q }) => {
    const id = getStation(q.stationId).id;
    return photos.filter((p) => p.stationId === id).sort((a, b) => b.createdAt.localeCompare(a.createdAt)).map(photoJson);
  }],
  ['POST', /^stations\/pictures\/add$/, async ({ req, body }) => {
    const user = await needUser(req);
    const s = getStation(body.stationId);
    if (body.userId && body.userId !== user.objectId) fail(403, 'userId does not match the session');
    const file = Object.values(body._files || {})[0];
    const p = { id: newId(), stationId: s.id, userId: user.objectId, alias: (await authorOf(user)).alias, createdAt: now(), imageId: saveImage(file), source: body.source || 'Android' };
    photos.push(p);
    notifyStationEvent(s.id, EVENT.picture, user.objectId);
    return photoJson(p);
  }],
  ['DELETE', /^stations\/pictures$/, async ({ req, q }) => {
    const user = await needUser(req);
    const i = photos.findIndex((p) => p.id === q.photoId);
    if (i < 0) fail(404, 'Photo not found', 'Photo introuvable');
    if (photos[i].userId !== user.objectId) fail(403, 'Only the uploader can delete this photo', "Seul l'auteur peut supprimer cette photo");
    images.delete(photos[i].imageId);
    photos.splice(i, 1);
    return ok('Photo deleted', 'Photo supprimée');
  }],
  ['POST', /^stations\/(comments|pictures)\/like$/, async ({ req, q, m }) => {
    const user = await needUser(req);
    const isComment = m[1] === 'comments', id = isComment ? q.commentId : q.pictureId;
    if (!(isComment ? comments : photos).some((x) => x.id === id)) fail(404, `${isComment ? 'Comment' : 'Picture'} not found`);
    const key = `${isComment ? 'c' : 'p'}:${id}`;
    if (!likes.has(key)) likes.set(key, new Map());
    likes.get(key).set(user.objectId, int(q.like) || 0);
    return { id, like: int(q.like) || 0, ...likeInfo(key, user.objectId) };
  }],
  ['GET', /^activities$/, async ({ q }) => {
    const page = Math.max(1, int(q.page) || 1), limit = Math.min(100, Math.max(1, int(q.limit) || 10));
    let all = [
      ...comments.map((c) => ({ ...c, key: `c:${c.id}` })),
      ...photos.map((p) => ({ ...p, key: `p:${p.id}`, comment: '', score: 0 })),
    ];
    if (int(q.belongToCurrentUser) === 1) all = all.filter((a) => a.userId === q.userId);
    all.reverse().sort((a, b) => b.createdAt.localeCompare(a.createdAt)); // newest first; of one millisecond, the last stored
    const slice = all.slice((page - 1) * limit, page * limit);
    return { activities: await Promise.all(slice.map((a) => activityJson(a, q.userId))) };
  }],

  // Map and search
  ['GET', /^locationsmap\/v2$/, ({ q }) => ({ locationsArray: filterStations(q).map(markerJson) })],
  ['GET', /^map\/radius$/, ({ q }) => {
    const lat = num(q.lat), lon = num(q.lon);
    if (lat === null || lon === null || Number.isNaN(lat) || Number.isNaN(lon)) fail(400, 'lat and lon are required');
    return [...stations.values()].map((s) => [distKm(lat, lon, s.lat, s.lon), s]).sort((a, b) => a[0] - b[0])
      .slice(0, int(q.limit) || 10).map(([, s]) => searchJson(s));
  }],
  ['GET', /^searchlocation$/, ({ q }) => {
    const words = norm(q.searchquery).split(/[^a-z0-9]+/).filter(Boolean);
    if (!words.length) return [];
    return [...stations.values()].filter((s) => {
      const hay = norm(`${s.name} ${s.no} ${s.street} ${s.city} ${s.zip} ${(networks.get(s.network) || {}).name}`);
      return words.every((w) => hay.includes(w));
    }).slice(0, int(q.limit) || 20).map(searchJson);
  }],
  ['GET', /^networks$/, () => [...networks.values()].map((n) => ({ ID: n.id, Name: n.name }))],

  // Bookmarks
  ['GET', /^users\/bookmarks\/full\/v2$/, async ({ req }) => {
    const user = await needUser(req);
    return { locationsArray: [...(bookmarks.get(user.objectId) || [])].map((id) => stations.get(id)).filter(Boolean).map(markerJson) };
  }],
  ['POST', /^users\/bookmarks$/, async ({ req, q }) => {
    const user = await needUser(req);
    const s = getStation(q.stationId);
    if (!bookmarks.has(user.objectId)) bookmarks.set(user.objectId, new Set());
    bookmarks.get(user.objectId).add(s.id);
    return 'bookmark added';
  }],
  ['DELETE', /^users\/bookmarks$/, async ({ req, q }) => {
    const user = await needUser(req);
    const set = bookmarks.get(user.objectId);
    if (!set || !set.delete(int(q.stationId))) fail(404, 'Bookmark not found', 'Favori introuvable');
    return 'bookmark deleted';
  }],

  // Station events (per-station notifications)
  ['GET', /^users\/stationEvents$/, async ({ req, q }) => {
    const user = await needUser(req);
    const s = getStation(q.locId);
    return stationEvents.filter((e) => e.userId === user.objectId && e.locId === s.id).map((e) => ({
      createdAt: e.createdAt, eventType: e.eventType, language: e.language, locId: e.locId, locName: s.name, objectId: e.objectId,
      portId: e.portId, sendOnce: false, updatedAt: e.updatedAt, user: { type: 'Pointer', className: '_User', objectId: user.objectId },
    }));
  }],
  ['DELETE', /^users\/stationEvents$/, async ({ req, q }) => {
    const user = await needUser(req);
    const id = int(q.locId);
    for (let i = stationEvents.length - 1; i >= 0; i--) if (stationEvents[i].userId === user.objectId && stationEvents[i].locId === id) stationEvents.splice(i, 1);
    return ok('Notifications removed', 'Notifications retirées');
  }],
  [null, /^users\/stationEvents\/(comments|pictures|portBecomesAvailable|portBecomesBusy)$/, async ({ req, q, m, method }) => {
    if (method !== 'POST' && method !== 'DELETE') fail(405, 'Method not allowed');
    const user = await needUser(req);
    const s = getStation(q.locId);
    const eventType = { comments: EVENT.comment, pictures: EVENT.picture, portBecomesAvailable: EVENT.available, portBecomesBusy: EVENT.busy }[m[1]];
    const portId = eventType < 10 ? int(q.portId) : 0;
    if (eventType < 10 && !allPorts(s).some((p) => p.portId === portId)) fail(404, `Port ${q.portId} not found at station ${s.id}`);
    const i = stationEvents.findIndex((e) => e.userId === user.objectId && e.locId === s.id && e.eventType === eventType && e.portId === portId);
    if (method === 'DELETE') {
      if (i < 0) fail(404, 'Notification not found', 'Notification introuvable');
      stationEvents.splice(i, 1);
      return ok('Notification disabled', 'Notification désactivée');
    }
    if (i < 0) stationEvents.push({ objectId: newId(), userId: user.objectId, locId: s.id, eventType, portId, language: user.language || 'en', createdAt: now(), updatedAt: now() });
    return ok('Notification enabled', 'Notification activée');
  }],
  ['GET', /^users\/notifications$/, async ({ req }) => {
    const user = await needUser(req);
    const regions = await parse('GET', `/classes/new_station_notification?${where({ user: userPointer(user.objectId) })}`, null, { master: true });
    const mine = stationEvents.filter((e) => e.userId === user.objectId);
    const locIds = [...new Set(mine.map((e) => e.locId))];
    return {
      alerts: (regions.json.results || []).map((r) => ({ id: r.objectId, name: r.name || '' })),
      stationEvents: locIds.map((id) => {
        const s = stations.get(id), ev = mine.filter((e) => e.locId === id);
        return {
          locId: id, name: s.name, onCommentEnabled: ev.some((e) => e.eventType === EVENT.comment), onPictureEnabled: ev.some((e) => e.eventType === EVENT.picture),
          plugs: s.plugs.map((p) => ({
            iconUrl: iconUrl(`connector-${p.connector}`), name: (CONNECTORS[p.connector] || CONNECTORS[8])[0],
            portEvents: ev.filter((e) => p.ports.some((x) => x.portId === e.portId)).map((e) => ({ id: e.objectId, portId: e.portId, eventType: e.eventType })),
          })).filter((p) => p.portEvents.length),
        };
      }),
    };
  }],

  // Users and profiles
  ['GET', /^users\/profile$/, async ({ q }) => {
    const id = q.UserID || fail(400, 'UserID is required');
    const u = await userById(id);
    const mine = comments.filter((c) => c.userId === id), pics = photos.filter((p) => p.userId === id);
    if (!u && !mine.length) fail(404, 'User not found', 'Utilisateur introuvable');
    const last = mine[mine.length - 1] || {};
    return {
      data: {
        userAlias: (u && u.alias) || last.alias || null, userVehicle: (u && u.vehicle) || last.vehicle || null,
        profilePicture: profilePictures.has(id) ? imageUrl(profilePictures.get(id)) : null,
        comments: mine.map(commentJson), stationPhotos: pics.map(photoJson), stations: new Set([...mine, ...pics].map((x) => x.stationId)).size,
      },
      error: null,
    };
  }],
  ['GET', /^users\/alerts$/, async ({ req }) => {
    const user = await needUser(req);
    const r = await parse('GET', `/classes/new_station_notification?${where({ user: userPointer(user.objectId) })}`, null, { master: true });
    const regions = (r.json.results || []).map((x) => ({ distance: Number(x.distance) || 0, latitude: Number(x.latitude) || 0, longitude: Number(x.longitude) || 0, createdAt: x.createdAt }));
    const fresh = [...stations.values()].filter((s) => s.isNew && regions.some((g) => distKm(g.latitude, g.longitude, s.lat, s.lon) <= g.distance));
    return { createdStationNotifications: regions, newStationNotifications: fresh.map((s) => ({ stationId: s.id })) };
  }],
  ['POST', /^users\/profile_picture$/, async ({ req, body }) => {
    const user = await needUser(req);
    const old = profilePictures.get(user.objectId);
    const imageId = saveImage(Object.values(body._files || {})[0]);
    if (old) images.delete(old);
    profilePictures.set(user.objectId, imageId);
    return { id: imageId, imageUrl: imageUrl(imageId), userId: user.objectId, userAlias: user.alias || null, createdAt: now() };
  }],
  ['GET', /^vehiclelist$/, () => ({ results: seed.vehicles.map((v) => ({ ...v })) })],
  ['GET', /^get[a-z]+ads$/, ({ q }) => {
    const lat = num(q.latitude), lon = num(q.longitude);
    const match = promotions.filter((p) => (!q.platform || p.platform === q.platform) && (!q.language || p.language === q.language)
      && (!q.country || !p.country || p.country === q.country) && (!p.vehicle || p.vehicle === q.vehicle)
      && (!p.geofence || (lat !== null && lon !== null && (([a, b, r]) => distKm(a, b, lat, lon) <= r)(p.geofence.split(',').map(Number)))));
    const groups = [...new Set(match.map((p) => p.priority))].sort((a, b) => a - b);
    return {
      Results: groups.map((g) => match.filter((p) => p.priority === g).map((p) => {
        p.shown++;
        // The app reads the image as Base64 text: a plain solid 4x1 banner stands in for the art.
        return {
          id: p.id, Image: 'iVBORw0KGgoAAAANSUhEUgAAAAQAAAABCAIAAAB2XpiaAAAADUlEQVR42mPQqzWCIwAWbwN1inrcqwAAAABJRU5ErkJggg==', Country: p.country, Language: p.language, Vehicle: p.vehicle, Url: p.url,
          Shown_count: String(p.shown), Tapped_count: String(p.tapped), Is_enabled_ad: true, Priority: p.priority, Alias: p.alias, Geofence: p.geofence, Platform: p.platform,
        };
      })),
    };
  }],
  ['GET', /^geoip\/check$/, ({ req }) => ({ ip: req.socket.remoteAddress, ...seed.geoip })],
  ['GET', /^marketing\/notify-login$/, async ({ req }) => {
    const user = await needUser(req);
    if (!logins.has(user.objectId)) logins.set(user.objectId, []);
    logins.get(user.objectId).push(now());
    return {};
  }],

  // Car-screen log-in by QR code
  ['GET', /^authentication\/token$/, () => {
    for (const [t, v] of carTokens) if (v.expiresAt < Date.now()) carTokens.delete(t);
    const token = crypto.randomBytes(16).toString('hex'), expiresAt = Date.now() + CAR_TOKEN_MS;
    carTokens.set(token, { expiresAt, sessionToken: null });
    return { token, url: `chargehub://login?token=${token}`, expiresAt: new Date(expiresAt).toISOString() };
  }],
  ['POST', /^authentication\/claim$/, async ({ req }) => {
    const user = await needUser(req);
    const t = carTokens.get(req.headers.token);
    if (!t || t.expiresAt < Date.now()) fail(401, 'Unknown or expired token', 'Jeton inconnu ou expiré');
    const r = await parse('POST', '/sessions', {}, { token: user.sessionToken }); // a new session for the car
    t.sessionToken = r.json.sessionToken || fail(502, 'Could not create a session');
    return 'claimed';
  }],
  ['GET', /^authentication\/session$/, ({ req }) => {
    const t = carTokens.get(req.headers.token);
    if (!t || t.expiresAt < Date.now()) fail(401, 'Unknown or expired token', 'Jeton inconnu ou expiré');
    if (t.sessionToken) carTokens.delete(req.headers.token);
    return { sessionToken: t.sessionToken };
  }],

  // Accounts
  ['POST', /^users\/account\/check_email$/, async ({ body }) => {
    const email = String(body.email || '').trim().toLowerCase();
    if (!/^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(email)) fail(400, 'Invalid email address', 'Adresse courriel invalide');
    if (await findUser({ email })) fail(409, 'This email is already used', 'Ce courriel est déjà utilisé');
    return { data: email, message: msg('Email available', 'Courriel disponible') };
  }],
  ['POST', /^users\/account\/check_alias$/, async ({ body }) => {
    const alias = String(body.alias || '').trim();
    if (alias.length < 3 || alias.includes('@')) fail(400, 'Invalid alias', 'Pseudonyme invalide');
    if (await findUser({ alias: ci(alias) })) fail(409, 'This alias is already used', 'Ce pseudonyme est déjà utilisé');
    return { data: alias, message: msg('Alias available', 'Pseudonyme disponible') };
  }],
  ['POST', /^users\/account\/create$/, async ({ body }) => {
    const email = String(body.email || '').trim().toLowerCase(), alias = String(body.alias || '').trim();
    if (!/^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(email) || alias.length < 3 || String(body.password || '').length < 6) fail(400, 'Invalid email, alias or password', 'Courriel, pseudonyme ou mot de passe invalide');
    if (await findUser({ alias: ci(alias) })) fail(409, 'This alias is already used', 'Ce pseudonyme est déjà utilisé');
    const r = await parse('POST', '/users', { username: email, email, password: String(body.password), alias, deviceType: body.device || 'android', language: body.language || 'en' });
    if (r.status !== 201) fail(r.json.code === 202 || r.json.code === 203 ? 409 : 400, r.json.error || 'Could not create the account');
    return { data: r.json.sessionToken, message: msg('Account created', 'Compte créé') };
  }],
  ['POST', /^users\/account\/reset_password$/, ({ body }) => {
    const email = String(body.email || '').trim().toLowerCase() || fail(400, 'Email is required', 'Courriel requis');
    passwordResets.push({ email, at: now() });
    return ok('If an account exists for this email, a reset link was sent', 'Si un compte existe pour ce courriel, un lien a été envoyé');
  }],
  ['GET', /^users\/account$/, async ({ req }) => {
    const u = await needUser(req);
    return { alias: u.alias || null, country: u.country || 'CA', email: u.email || null, firstName: u.firstName || null, language: u.language || null, lastName: u.lastName || null, privacySetting: !!u.is_private, vehicle: u.vehicle || null };
  }],
  ['PUT', /^users\/account\/fullname$/, async ({ req, body }) => {
    const u = await needUser(req);
    if (!String(body.firstName || '').trim() || !String(body.lastName || '').trim()) fail(400, 'First and last name are required', 'Prénom et nom requis');
    await updateUser(u.objectId, { firstName: String(body.firstName).trim(), lastName: String(body.lastName).trim() });
    return {};
  }],
  ['PUT', /^users\/account\/alias$/, async ({ req, body }) => {
    const u = await needUser(req);
    const alias = String(body.alias || '').trim();
    if (alias.length < 3 || alias.includes('@')) fail(400, 'Invalid alias', 'Pseudonyme invalide');
    const other = await findUser({ alias: ci(alias) });
    if (other && other.objectId !== u.objectId) fail(409, 'This alias is already used', 'Ce pseudonyme est déjà utilisé');
    await updateUser(u.objectId, { alias });
    return { data: alias, message: msg('Alias updated', 'Pseudonyme modifié') };
  }],
  ['DELETE', /^users\/account$/, async ({ req }) => {
    const u = await needUser(req);
    const r = await parse('DELETE', `/users/${u.objectId}`, null, { master: true });
    if (r.status !== 200) return [500, { message: null, error: msg('The account could not be deleted', "Le compte n'a pu être supprimé") }];
    forgetUser(u.objectId);
    bookmarks.delete(u.objectId); accounts.delete(u.objectId); profilePictures.delete(u.objectId);
    for (let i = stationEvents.length - 1; i >= 0; i--) if (stationEvents[i].userId === u.objectId) stationEvents.splice(i, 1);
    return { message: msg('Your account was deleted', 'Votre compte a été supprimé'), error: null };
  }],
];

const passport = [
  ['GET', /^payment\/transactions$/, async ({ req }) => ({ result: transactions.get((await needUser(req)).objectId) || [] })],
  ['POST', /^payment\/account$/, async ({ req, body }) => {
    const u = await needUser(req);
    const currency = String(body.currency || '').toUpperCase();
    if (!['CAD', 'USD'].includes(currency)) fail(400, 'currency must be CAD or USD', 'La devise doit être CAD ou USD');
    if (!accounts.has(u.objectId)) accounts.set(u.objectId, { id: seq++, balance: 0, currency, cardId: null,
      membership: { subscriptionName: 'Basic', benefits: 'Pay per session', expiration: '', waivePassportSessionFee: false } });
    await updateUser(u.objectId, { stripe_customer_id: `local_${accounts.get(u.objectId).id}` });
    return {};
  }],
  ['GET', /^payment\/balance$/, async ({ req }) => {
    const a = account((await needUser(req)).objectId);
    return { id: a.id, balance: Math.round(a.balance * 100), currency: a.currency, cardId: a.cardId }; // in cents, as the app reads it
  }],
  ['GET', /^account\/membership$/, async ({ req }) => {
    const a = account((await needUser(req)).objectId);
    return a.membership || fail(404, 'No membership', 'Aucun abonnement');
  }],
  ['POST', /^charging\/session$/, async ({ req, body }) => {
    const u = await needUser(req);
    const a = account(u.objectId);
    const found = findPort(int(body.port_id)) || fail(404, `Port ${body.port_id} not found`, `Port ${body.port_id} introuvable`);
    const { s, p, port } = found;
    if (body.network_id !== undefined && int(body.network_id) !== s.network) fail(400, 'network_id does not match the port');
    if (!passportPlug(s, p)) fail(403, 'This plug cannot be started with Passport', 'Cette borne ne peut être activée avec Passport');
    if (sessions.some((x) => x.userId === u.objectId && x.status !== 'completed')) fail(409, 'A session is already active', 'Une session est déjà active');
    if (port.status !== 1) fail(409, 'This port is not available', "Ce port n'est pas disponible");
    if ((p.rateUnit ?? s.rateUnit) !== 0 && a.balance <= 0) fail(402, 'Insufficient funds', 'Fonds insuffisants');
    port.status = 2; s.statusTime = now();
    const fee = a.membership && a.membership.waivePassportSessionFee ? 0 : (s.flexFee || 0);
    const x = { sessionId: seq++, userId: u.objectId, portId: port.portId, status: 'ready to plug', startTime: now(), endTime: null, power: 0, energy: 0, cost: fee, fee, currency: a.currency };
    sessions.push(x);
    return {};
  }],
  ['GET', /^charging\/sessions\/recent$/, async ({ req }) => {
    const u = await needUser(req);
    return sessions.filter((x) => x.userId === u.objectId).slice(-10).reverse().map(sessionJson);
  }],
  ['GET', /^charging\/sessions\/completedCount$/, async ({ req }) => {
    const u = await needUser(req);
    return { completedSessionCount: sessions.filter((x) => x.userId === u.objectId && x.status === 'completed').length };
  }],
  ['POST', /^_test\/stop-session$/, async ({ req }) => { // test only: end the caller's running session now
    const u = await needUser(req);
    const x = sessions.find((y) => y.userId === u.objectId && y.status !== 'completed') || fail(404, 'No active session');
    finishSession(x);
    return sessionJson(x);
  }],
];

function creditDeposit(d) {
  const a = account(d.userId);
  d.status = 'paid';
  a.balance = money(a.balance + d.amount / 100);
  a.cardId = d.card;
  addTransaction(d.userId, { amount: (d.amount / 100).toFixed(2), type: 'addFunds', method: d.method, card: d.card, stationName: 'Funds added', stationId: null, level: null, plugType: null, duration: null, networkName: null, networkIcon: null });
}
const payment = [
  ['POST', /^payment\/methods$/, async ({ req, body }) => {
    const a = account((await needUser(req)).objectId);
    const cost = int(body.cost);
    if (!cost || cost <= 0) fail(400, 'cost must be a positive amount in cents');
    return {
      paymentMethods: [{ name: body.language === 'fr' ? 'Cartes de crédit' : 'Credit cards', type: 'scheme', brands: ['visa', 'mc', 'amex'] }],
      amount: { value: cost, currency: a.currency },
    };
  }],
  ['POST', /^payment\/balance$/, async ({ req, body }) => {
    const u = await needUser(req);
    const a = account(u.objectId);
    const amount = int(body.amount);
    if (!amount || amount <= 0) fail(400, 'amount must be a positive amount in cents');
    const method = body.paymentMethod || {};
    const d = { id: newId(), userId: u.objectId, amount, currency: body.currency || a.currency, status: 'refused', method: method.type || 'scheme', card: method.brand || method.type || 'card', createdAt: now() };
    deposits.push(d);
    if ((paidNext.get(u.objectId) || 0) > 0) {
      paidNext.set(u.objectId, paidNext.get(u.objectId) - 1);
      creditDeposit(d);
      return { resultCode: 'Authorised', depositId: d.id };
    }
    return [402, { code: 402, message: msg('Payment refused', 'Paiement refusé'), devMessage: 'Payment stand-in: deposits stay unpaid unless a test marks them paid', resultCode: 'Refused', depositId: d.id }];
  }],
  ['POST', /^_test\/mark-paid$/, async ({ req, body, q }) => { // test only: accept a deposit, or the caller's next one
    const id = body.depositId || q.depositId;
    if (id) {
      const d = deposits.find((x) => x.id === id) || fail(404, 'Deposit not found');
      if (d.status !== 'paid') creditDeposit(d);
      return d;
    }
    const userId = body.userId || q.userId || (await needUser(req)).objectId;
    paidNext.set(userId, (paidNext.get(userId) || 0) + (int(body.count || q.count) || 1));
    return { userId, paidNext: paidNext.get(userId) };
  }],
];

const tomtom = [
  ['GET', /^routing\/1\/calculateRoute\/([^/]+)\/json$/, ({ m, q }) => calculateRoute(decodeURIComponent(m[1]), q)],
  ['POST', /^routing\/1\/batch\/sync\/json$/, ({ body }) => {
    const items = (body.batchItems || []).map((it) => {
      const u = new URL(String(it.query || ''), 'http://x');
      const mm = u.pathname.match(/\/calculateRoute\/([^/]+)\/json$/);
      if (!mm) return { statusCode: 400, response: { detailedError: { code: 'BAD_REQUEST', message: 'Unsupported batch query' } } };
      const [statusCode, response] = calculateRoute(decodeURIComponent(mm[1]), Object.fromEntries(u.searchParams));
      return { statusCode, response };
    });
    return { formatVersion: '0.0.12', batchItems: items, summary: { successfulRequests: items.filter((i) => i.statusCode === 200).length, totalRequests: items.length } };
  }],
];

const mapbox = [
  ['GET', /^geocoding\/v5\/mapbox\.places\/(.+)\.json$/, ({ m, q }) => geocode(decodeURIComponent(m[1]), q)],
];

const services = { api, passport, payment, tomtom, mapbox };

// ---------------------------------------------------------------------------------------------
// Server
async function handle(req, res) {
  const url = new URL(req.url, 'http://local');
  base = `http://${req.headers.host || `${HOST}:${PORT}`}`;
  let status = 200, out;
  try {
    if (url.pathname === '/health') { out = { ok: true }; return; }
    const [, prefix, rest] = url.pathname.match(/^\/([^/]+)\/(.*)$/) || [];
    const table = services[prefix] || fail(404, `No service at ${url.pathname}`);
    const chunks = [];
    for await (const c of req) chunks.push(c);
    const ctx = { req, method: req.method, q: Object.fromEntries(url.searchParams), body: parseBody(req, Buffer.concat(chunks)) };
    let pathMatched = false;
    for (const [method, re, h] of table) {
      const m = rest.match(re);
      if (!m) continue;
      pathMatched = true;
      if (method && method !== req.method) continue;
      const r = await h({ ...ctx, m });
      [status, out] = Array.isArray(r) && r.length === 2 && typeof r[0] === 'number' ? r : [200, r];
      return;
    }
    fail(pathMatched ? 405 : 404, `${pathMatched ? 'Method not allowed' : 'Not found'}: ${req.method} ${url.pathname}`);
  } catch (e) {
    if (!(e instanceof HttpError)) console.error(e);
    status = e.status || 500;
    out = e.body || { code: 500, message: msg('Internal error'), devMessage: String(e.message) };
  } finally {
    if (out && out.raw) {
      res.writeHead(status, { 'Content-Type': out.type, 'Content-Length': out.raw.length });
      res.end(out.raw);
    } else {
      const text = JSON.stringify(out === undefined ? {} : out);
      res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(text) });
      res.end(text);
    }
    console.log(`${new Date().toISOString()} ${req.method} ${url.pathname} ${status}`);
  }
}

const server = http.createServer(handle);
const io = new SocketServer(server, { path: '/socket.io', cors: { origin: '*' } });
io.on('connection', (socket) => {
  const room = String(socket.handshake.query.room || '');
  if (room) socket.join(room);
  // Send the current state at once so a client that joins mid-session need not wait a tick.
  const x = sessions.find((y) => `${y.userId}${y.sessionId}` === room);
  if (x) socket.emit('charging-in-progress', sessionJson(x));
  if (x && x.status === 'completed') socket.emit('charging-done', sessionJson(x));
});
setInterval(tickSessions, TICK_MS);
server.listen(PORT, HOST, () => console.log(`stand-in server on http://${HOST}:${PORT} (Parse at ${PARSE})`));
