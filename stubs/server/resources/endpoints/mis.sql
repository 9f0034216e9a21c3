-- Login, update and the menus

-- endpoint: mis_login_login login 아이디 또는 비밀번호가 일치하지 않습니다.
SELECT f.k, CASE f.n WHEN 1 THEN e.id WHEN 2 THEN e.name WHEN 3 THEN e.team WHEN 4 THEN CAST(e.grade AS VARCHAR)
	WHEN 5 THEN e.busenm WHEN 6 THEN e.buse ELSE e.petsawon END, f.n
FROM employee e, (VALUES (1, 'misid'), (2, 'misname'), (3, 'misteam'), (4, 'misgrade'), (5, 'misbusenm'), (6, 'misbuse'), (7, 'petsawon')) f(n, k)
WHERE :gubun = '1' AND e.id = :id AND e.pwd = :passwd
UNION ALL
SELECT f.k, CASE f.n WHEN 1 THEN u.custid WHEN 2 THEN c.code ELSE c.name END, f.n
FROM cust_user u JOIN customer c ON c.code = u.custcd, (VALUES (1, 'custid'), (2, 'custcd'), (3, 'custnm')) f(n, k)
WHERE :gubun = '2' AND u.custid = :id AND u.pwd = :passwd
ORDER BY 3;

-- endpoint: mis_login_update scalar
SELECT version FROM app_version;

-- endpoint: mis_login_download file
SELECT content FROM download WHERE name = 'tkmis';

-- endpoint: mis_agent_download file
SELECT content FROM download WHERE name = 'tkagent';

-- endpoint: mis_frame_pe
SELECT parent, child FROM menu WHERE site = 'pe' ORDER BY ord;

-- endpoint: mis_frame_pct
SELECT parent, child FROM menu WHERE site = 'pct' ORDER BY ord;

-- endpoint: mis_frame_cust
SELECT parent, child FROM menu WHERE site = 'cust' ORDER BY ord;
