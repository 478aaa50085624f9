// Local Parse Server for development, tests and CI: the real npm parse-server on PostgreSQL,
// listening on loopback only. Started by backend/run.sh; every setting can be overridden by env.
const logs = process.env.PARSE_SERVER_LOGS_FOLDER || '/tmp/evcl-backend/parse-logs';
process.env.PARSE_SERVER_LOGS_FOLDER = logs; // read by the default logger at require time

const { ParseServer } = require('parse-server');

const port = Number(process.env.PARSE_PORT || 1337);
const mountPath = '/parse';

ParseServer.startApp({
  databaseURI: process.env.PARSE_DATABASE_URI || 'postgres://postgres@127.0.0.1:5433/evcl',
  appId: process.env.PARSE_APP_ID || 'evchargerlocator',
  masterKey: process.env.PARSE_MASTER_KEY || 'local-master-key',
  masterKeyIps: ['127.0.0.1', '::1'],
  // Lets a run seed objects with their own createdAt (alerts of earlier days), as the maintenance key allows.
  maintenanceKey: process.env.PARSE_MAINTENANCE_KEY || 'local-maintenance-key',
  serverURL: `http://127.0.0.1:${port}${mountPath}`,
  host: '127.0.0.1',
  port,
  mountPath,
  logsFolder: logs,
  allowClientClassCreation: true,
  enforcePrivateUsers: false,
  verifyServerUrl: false,
}).catch((e) => {
  console.error(e);
  process.exit(1);
});
